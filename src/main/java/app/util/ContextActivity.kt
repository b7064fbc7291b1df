package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context belongs to, looking through the context wrappers; null if none. */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
