package app.util2

import android.content.Context
import java.io.File

object NativeAdAdapters {
    /**
     * Bytes free for this app on the volume holding [directory].
     */
    @JvmStatic
    fun getUsableSpace(context: Context, directory: File): Long = directory.usableSpace
}
