/*
 * Parcelable bundle of constraints for an image capture: a maximum dimension, a file-size cap, a
 * minimum Size and the accepted compress formats, together with the ImageIntentInfo that launches
 * it. writeToParcel and ImageCaptureInputCreator must keep the same field order. equals, hashCode
 * and toString treat the array by content, since arrays otherwise compare and print by identity.
 */
package com.gardenor.util.resource

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.util.Size

class ImageCaptureInput(
    val imageInfo: ImageIntentInfo,
    val maxSize: Int,
    val maxFileSize: Long,
    val minSize: Size,
    val compressFormats: Array<Bitmap.CompressFormat>
) : Parcelable {

    /**
     * Defaults: maxSize is Int.MAX_VALUE, so dimensions are unbounded, and maxFileSize is 2 * 1024
     * * 1024 = 2,097,152 bytes.
     */
    constructor(
        imageInfo: ImageIntentInfo,
        minSize: Size,
        compressFormats: Array<Bitmap.CompressFormat>
    ) : this(
        imageInfo = imageInfo,
        maxSize = Int.MAX_VALUE,
        maxFileSize = 2 * 1024L * 1024L,
        minSize = minSize,
        compressFormats = compressFormats
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // imageInfo goes first through its own writer, and the creator reads it back first
            // with ImageIntentInfo.CREATOR.
            imageInfo.writeToParcel(out, flags)
            writeInt(maxSize)
            writeLong(maxFileSize)
            writeSize(minSize)
            // Formats are written as a count followed by enum names; for example, [JPEG, PNG]
            // becomes 2, "JPEG", "PNG".
            writeInt(compressFormats.size)
            compressFormats.forEach { writeString(it.name) }
        }
    }

    override fun toString(): String =
        "ImageCaptureInput(imageInfo=$imageInfo, maxSize=$maxSize, maxFileSize=$maxFileSize, " +
            "minSize=$minSize, compressFormats=${compressFormats.contentToString()})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means only exact ImageCaptureInput instances can be equal.
        if (javaClass != other?.javaClass) return false
        other as ImageCaptureInput

        if (imageInfo != other.imageInfo) return false
        if (maxSize != other.maxSize) return false
        if (maxFileSize != other.maxFileSize) return false
        if (minSize != other.minSize) return false
        if (!compressFormats.contentEquals(other.compressFormats)) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, with contentHashCode for the array, so equal
     * objects hash the same.
     */
    override fun hashCode(): Int {
        var result = imageInfo.hashCode()
        result = 31 * result + maxSize
        result = 31 * result + maxFileSize.hashCode()
        result = 31 * result + minSize.hashCode()
        result = 31 * result + compressFormats.contentHashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCaptureInput> = ImageCaptureInputCreator()
    }

    class ImageCaptureInputCreator : Parcelable.Creator<ImageCaptureInput> {
        /**
         * Reads in exactly the order writeToParcel writes. Array(readInt()) reads the count, then
         * calls valueOf once per element, and an unknown name throws IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): ImageCaptureInput = parcel.run {
            ImageCaptureInput(
                imageInfo = ImageIntentInfo.CREATOR.createFromParcel(this),
                maxSize = readInt(),
                maxFileSize = readLong(),
                minSize = readSize(),
                compressFormats = Array(readInt()) { Bitmap.CompressFormat.valueOf(readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<ImageCaptureInput?> = arrayOfNulls(size)
    }
}
