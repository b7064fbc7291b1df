/*
 * Maps an image MIME type to the Bitmap.CompressFormat used when re-encoding, and picks the WebP
 * variant by API level.
 */
package capture

import android.graphics.Bitmap
import android.os.Build
import java.util.NoSuchElementException

internal object CompressFormats {
    private val JPEG_MIME_TYPES =
        arrayOf(
            "image/jpeg",
            "image/jpg",
        )

    private val webpFormat =
        run {
            // On API 30 and up, lossy WebP is named explicitly; older releases only have the
            // deprecated WEBP constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSY
            } else {
                @Suppress("DEPRECATION")
                Bitmap.CompressFormat.WEBP
            }
        }

    /**
     * Matching is exact and case-sensitive: "image/jpg" maps to JPEG, but "image/JPEG" or
     * "image/gif" throws NoSuchElementException.
     */
    fun toCompressFormat(imageType: String): Bitmap.CompressFormat =
        when (imageType) {
            "image/png" -> Bitmap.CompressFormat.PNG
            in JPEG_MIME_TYPES -> Bitmap.CompressFormat.JPEG
            "image/webp" -> webpFormat
            else -> throw NoSuchElementException("Unknown image mime type")
        }
}
