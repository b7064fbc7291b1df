package exif

import androidx.exifinterface.media.ExifInterface

/**
 * Reads the EXIF tags of the picture file at [path]; the constructor throws an IOException when the
 * file cannot be read.
 */
class ExifReader(path: String) {
    private val exif = ExifInterface(path)

    /** The EXIF orientation value, ORIENTATION_NORMAL when the tag is missing. */
    fun readRotation(): Int =
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
}
