package com.batch.android
import android.content.Context
import android.app.Activity
object Batch { @JvmStatic fun optIn(c: Context?) {}; @JvmStatic fun optOut(c: Context?) {}; @JvmStatic fun onStart(a: Activity) {} }
