/*
 * Parcelable data class pairing an integer source code and an Intent with an optional Uri or File
 * target. The secondary constructor leaves uri null. The writer and the creator must use the same
 * field order: source, intent, uri, file.
 */
package com.gardenor.util.resource

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class ImageIntentInfo(
    val source: Int,
    val intent: Intent,
    val uri: Uri?,
    val file: File?,
) : Parcelable {

    constructor(source: Int, intent: Intent, file: File? = null) : this(source, intent, null, file)

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(source)
            // uri may be null; writeParcelable accepts a null value and readParcelable returns it
            // as null.
            writeParcelable(intent, flags)
            writeParcelable(uri, flags)
            // File is Serializable, so it travels through writeSerializable rather than as a
            // Parcelable.
            writeSerializable(file)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageIntentInfo> = ImageIntentInfoCreator()
    }

    class ImageIntentInfoCreator : Parcelable.Creator<ImageIntentInfo> {
        /**
         * intent is always written non-null, so the !! holds for parcels made by writeToParcel.
         * This class's class loader is used to resolve the Parcelable types.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            ImageIntentInfo(
                source = readInt(),
                intent = readParcelable(ImageIntentInfo::class.java.classLoader)!!,
                uri = readParcelable(ImageIntentInfo::class.java.classLoader),
                file = readSerializable() as File?
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ImageIntentInfo?>(size)
    }
}
