/*
 * Describes one image by its URL, with an optional id, legend, credit and pixel size. It can be
 * read from serialized data tagged "photo", with the id under "@id", and passed as a Parcelable.
 * Every nullable field is parceled as a presence flag: 0 for null, or 1 followed by the value. The
 * url is written directly, and PhotoCreator reads the fields back in the same order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("photo")
class Photo(
    @SerialName("@id") val id: Long? = null,
    val url: String,
    val legend: PossibleHtmlString? = null,
    val credit: PossibleHtmlString? = null,
    val width: Int? = null,
    val height: Int? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Photo) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (legend != other.legend) return false
        if (credit != other.credit) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, and each field is folded in by multiplying the running result by
        // 31.
        var result = id?.hashCode() ?: 0
        result = 31 * result + url.hashCode()
        result = 31 * result + (legend?.hashCode() ?: 0)
        result = 31 * result + (credit?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "Photo(id=$id, url=$url, legend=$legend, credit=$credit, width=$width, height=$height)"

    /**
     * For example, id=null, width=300, height=null writes 0 for id, then the url string, then the
     * flags and values for legend and credit, then 1 and 300, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(url)
        if (legend == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            legend.writeToParcel(dest, flags)
        }
        if (credit == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            credit.writeToParcel(dest, flags)
        }
        if (width == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PhotoCreator()
    }

    class PhotoCreator : Parcelable.Creator<Photo> {

        /**
         * Kotlin evaluates named arguments in the order written, so their order here is the read
         * order. It must match the write order in writeToParcel; swapping two of them would
         * misread every later value.
         */
        override fun createFromParcel(source: Parcel) = Photo(
            id = if (source.readInt() == 0) null else source.readLong(),
            url = source.readString()!!,
            legend = if (source.readInt() == 0) null else PossibleHtmlString.CREATOR.createFromParcel(source),
            credit = if (source.readInt() == 0) null else PossibleHtmlString.CREATOR.createFromParcel(source),
            width = if (source.readInt() == 0) null else source.readInt(),
            height = if (source.readInt() == 0) null else source.readInt()
        )

        override fun newArray(size: Int) = Array<Photo?>(size, { null })
    }
}
