package display

import android.content.Context

/** The width of the screen, in pixels. */
fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
