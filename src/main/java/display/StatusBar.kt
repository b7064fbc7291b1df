package display

import android.content.Context

/**
 * The height of the system status bar in pixels, from the platform's own dimension; 0 when the
 * platform defines none.
 */
val Context.statusBarHeight: Float
    get() {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) resources.getDimension(id) else 0f
    }
