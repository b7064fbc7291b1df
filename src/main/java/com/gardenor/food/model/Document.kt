/*
 * Represents a document with an id, title, link and optional image, serialized under the
 * "document" type name and passed between Android components as a Parcelable. The parcel layout is
 * id, title, url, then a 0/1 flag with the Photo after it when the flag is 1. createFromParcel
 * reads in that same order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("document")
data class Document(
        @SerialName("@id")
        override val id: Long,
        val title: String? = null,
        val url: String? = null,
        val image: Photo? = null
) : IndexedFoodEntity, HighlightContent, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(title)
        writeString(url)
        if (image == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Document> {
            override fun createFromParcel(parcel: Parcel) = Document(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.let { Photo.CREATOR.createFromParcel(it) }
            )
            override fun newArray(size: Int) = arrayOfNulls<Document>(size)
        }
    }
}
