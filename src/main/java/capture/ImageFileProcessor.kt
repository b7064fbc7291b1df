/*
 * Copies, downsamples, rotates and re-encodes image files, and updates an ImageMetadata in place
 * with the resulting size, format, file length and orientation. decodeScaled picks a sample size,
 * decodes the file, and when the bitmap is still larger than params.maxSize it hands it to
 * scaleAndSave. scaleAndSave overwrites that same file. saveBitmap re-encodes a file in a given
 * format, and copyToTempFile makes a working copy under the cache directory.
 */
package capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import app.util2.SharedUtils
import app.util5.getPreferredCacheDir
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.max

internal class ImageFileProcessor(private val context: Context) {

    /**
     * Returns null when the cache directory can't be made, the file can't be created or written,
     * the source can't be read, or the copy throws.
     */
    fun copyToTempFile(file: File): File? {
        return context.getPreferredCacheDir(true)
            ?.takeIf { it.exists() || it.mkdirs() }
            ?.let { cacheDir ->
                File(cacheDir, "postprocess_${UUID.randomUUID()}")
                    .takeIf {
                        try {
                            it.exists() || it.createNewFile()
                        } catch (ei: Exception) {
                            false
                        }
                    }
                    ?.takeIf { file.canRead() && it.canWrite() }
                    ?.apply {
                        try {
                            FileInputStream(file).channel.use { fromChannel ->
                                FileOutputStream(this).channel.use { toChannel ->
                                    toChannel.transferFrom(fromChannel, 0, fromChannel.size())
                                }
                            }
                        } catch (ei: Exception) {
                            // Because apply is inline, this return leaves copyToTempFile itself
                            // with null, not just the lambda.
                            return null
                        }
                    }
            }
    }

    fun decodeScaled(file: File, metadata: ImageMetadata, params: ProcessParams): Bitmap {
        // From API 28 the ratio is used directly: 4000x3000 with maxSize 1080 gives 4000 / 1080 =
        // 3.
        val inSampleSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (max(metadata.width, metadata.height) / params.maxSize).coerceAtLeast(1)
        } else {
            val orientMaxWidth = max(metadata.width, metadata.height)
            val orientMaxHeight = max(metadata.width, metadata.height)
            // Before API 28 the sample size doubles: for a 4000-pixel side and maxSize 1080, the
            // half side 2000 / 1 > 1080 gives 2, then 2000 / 2 = 1000 stops the loop.
            var insample = 1
            if (orientMaxHeight > params.maxSize || orientMaxWidth > params.maxSize) {
                val halfHeight = orientMaxWidth / 2
                val halfWidth = orientMaxHeight / 2
                while (halfHeight / insample > params.maxSize && halfWidth / insample > params.maxSize) {
                    insample *= 2
                }
            }
            insample
        }

        var bitmap = decodeSampled(file, inSampleSize)
        val currentMaxSize = max(bitmap.width, bitmap.height)


        // A decode that already fits only updates the metadata dimensions and leaves the file
        // untouched.
        if (currentMaxSize <= params.maxSize) {
            metadata.width = bitmap.width
            metadata.height = bitmap.height
        } else {
            // A 2000x1500 decode with maxSize 1080 gets scale 1080 / 2000 = 0.54, giving 1080x810.
            bitmap = scaleAndSave(
                bitmap, file, metadata, params,
                params.maxSize / currentMaxSize.toDouble()
            )
        }
        return bitmap
    }

    companion object {

        fun scaleAndSave(
            bitmap: Bitmap,
            outFile: File,
            metadata: ImageMetadata,
            params: ProcessParams,
            scale: Double
        ): Bitmap {
            // toInt truncates, so a side can come out one pixel short of the exact product.
            val width = (bitmap.width * scale).toInt()
            val height = (bitmap.height * scale).toInt()

            val exifOrientation = metadata.orientation

            // Only non-JPEG output with a rotating EXIF orientation gets the rotation baked into
            // the pixels. JPEG keeps its orientation in EXIF, which is written back below.
            val scaledBitmap = if (params.format != Bitmap.CompressFormat.JPEG
                && exifOrientation in EXIF_ROTATION_TAGS
            ) {
                //rotate upright with matrix
                val oldW = bitmap.width
                val oldH = bitmap.height
                val matrix = Matrix().apply {
                    setScale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
                    when (exifOrientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> postRotate(90f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> postRotate(180f)
                        ExifInterface.ORIENTATION_ROTATE_270 -> postRotate(270f)
                    }
                }
                // The matrix scales first and then rotates, so at 90 or 270 degrees the result has
                // width and height swapped. Orientation becomes normal, so the EXIF written later
                // does not rotate twice.
                Bitmap.createBitmap(bitmap, 0, 0, oldW, oldH, matrix, false)
                    .apply { metadata.orientation = ExifInterface.ORIENTATION_NORMAL }
            } else {
                Bitmap.createScaledBitmap(bitmap, width, height, false)
            }

            // Overwrites outFile at quality 90; PNG is lossless and ignores the quality value.
            FileOutputStream(outFile).use { fos ->
                scaledBitmap.compress(params.format, 90, fos)
            }

            // createScaledBitmap can return the same bitmap when the size is unchanged, so the
            // input is recycled only when a new bitmap was made.
            if (bitmap != scaledBitmap) {
                bitmap.recycle()
            }

            // Bitmap.compress writes no EXIF orientation, so it is set on the finished file
            // afterwards.
            SharedUtils.setExifOrientation(outFile, metadata.orientation)

            metadata.format = params.format
            metadata.fileSize = outFile.length()
            metadata.width = scaledBitmap.width
            metadata.height = scaledBitmap.height
            return scaledBitmap
        }

        fun saveBitmap(
            bitmap: Bitmap?,
            outFile: File,
            metadata: ImageMetadata,
            format: Bitmap.CompressFormat
        ) {
            // With no bitmap given, the file is decoded in full before the stream below truncates
            // that same file, so this order must be kept.
            val source = bitmap ?: decodeSampled(outFile, 1)
            FileOutputStream(outFile).use { fos ->
                source
                    .compress(format, 90, fos)
            }

            metadata.fileSize = outFile.length()
            metadata.format = format
            SharedUtils.setExifOrientation(outFile, metadata.orientation)
        }

        val EXIF_ROTATION_TAGS = intArrayOf(
            ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_180,
            ExifInterface.ORIENTATION_ROTATE_270,
        )

        /**
         * From API 28 ImageDecoder applies the sample size through a header listener; earlier
         * releases pass it to BitmapFactory options.
         */
        fun decodeSampled(file: File, inSampleSize: Int): Bitmap {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(file),
                    SampleSizeListener(inSampleSize)
                )
            } else {
                BitmapFactory.Options()
                    .apply { this.inSampleSize = inSampleSize }
                    .let { BitmapFactory.decodeFile(file.canonicalPath, it) }
            }
        }
    }
}
