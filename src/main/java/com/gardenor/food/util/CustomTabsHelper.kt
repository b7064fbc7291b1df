package com.gardenor.food.util

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** Finds the browser that provides Custom Tabs, the one the app's pages open in. */
object CustomTabsHelper {
    /** The package of the default (else the first) browser that supports Custom Tabs, or null. */
    @JvmStatic
    fun findPackageName(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
