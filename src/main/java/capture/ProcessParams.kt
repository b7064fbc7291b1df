package capture

import android.graphics.Bitmap
import android.util.Size
import androidx.work.Data
import com.gardenor.util.resource.ImageCaptureInput

/**
 * The limits one picture is processed to, read from the processing work's input data.
 */
class ProcessParams(data: Data) {
    /** The longest side allowed, in pixels. */
    val maxSize: Int = data.getInt(MAX_SIZE, Int.MAX_VALUE)
    val maxDimension: Int get() = maxSize
    val maxFileSize: Long = data.getLong(MAX_FILE_SIZE, Long.MAX_VALUE)
    /** A picture smaller than this on either side is refused. */
    val targetSize = Size(data.getInt(MIN_WIDTH, 0), data.getInt(MIN_HEIGHT, 0))
    /** The accepted formats; a picture in another one is saved in the first. */
    val formats: List<Bitmap.CompressFormat> =
        data.getStringArray(FORMATS).orEmpty().map { Bitmap.CompressFormat.valueOf(it) }
            .ifEmpty { listOf(Bitmap.CompressFormat.JPEG) }
    val format: Bitmap.CompressFormat get() = formats.first()

    companion object {
        private const val MAX_SIZE = "maxSize"
        private const val MAX_FILE_SIZE = "maxFileSize"
        private const val MIN_WIDTH = "minWidth"
        private const val MIN_HEIGHT = "minHeight"
        private const val FORMATS = "compressFormats"

        fun toData(input: ImageCaptureInput): Array<Pair<String, Any>> = arrayOf(
            MAX_SIZE to input.maxSize,
            MAX_FILE_SIZE to input.maxFileSize,
            MIN_WIDTH to input.minSize.width,
            MIN_HEIGHT to input.minSize.height,
            FORMATS to input.compressFormats.map { it.name }.toTypedArray(),
        )
    }
}
