package app.util2

import android.content.Context
import java.io.File

object NativeAdAdapters {

    /**
     * Set once the Criteo SDK has been initialized.
     */
    @JvmStatic
    var criteoInitialized: Boolean = false

    /**
     * The bytes that the app can still write in [directory].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getUsableSpace(context: Context, directory: File): Long = directory.usableSpace
}
