package capture

import android.graphics.Bitmap

/**
 * What is known of the picture being processed; the processing steps update it as they rewrite the
 * file.
 */
class ImageMetadata(
    var width: Int,
    var height: Int,
    var fileSize: Long,
    var format: Bitmap.CompressFormat,
    var orientation: Int,
) {
    fun matchesTargetSize(params: ProcessParams): Boolean = fileSize <= params.maxFileSize

    fun matchesTargetQuality(params: ProcessParams): Boolean = format in params.formats
}
