/*
 * Models a photo that can go between Android components as a Parcelable, and to and from
 * kotlinx.serialization under the name "photo". writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order: id, url, legend, credit, recipe, width, height. Nested
 * legend, credit and recipe values are written by their own writeToParcel and read back through
 * their own CREATOR. A change to a field on one side needs the same change on the other.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("photo")
data class UserPhoto(
    @SerialName("@id")
    val id: Long? = null,
    val url: String,
    val legend: PossibleHtmlString? = null,
    val credit: PossibleHtmlString? = null,
    val recipe: Recipe? = null,
    val width: Int? = null,
    val height: Int? = null
) : Parcelable {

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by an int flag: 0 for null, 1 when present.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        // url is written without a flag because it is non-null, and the reader's !! depends on it
        // always being present.
        out.writeString(url)
        if (legend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            legend.writeToParcel(out, flags)
        }
        if (credit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            credit.writeToParcel(out, flags)
        }
        if (recipe == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recipe.writeToParcel(out, flags)
        }
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPhoto> = object : Parcelable.Creator<UserPhoto> {
            override fun createFromParcel(parcel: Parcel): UserPhoto {
                // Named arguments are evaluated in the order written, so reads follow the write
                // order; for example, width null and height 300 come back from the ints 0, 1, 300.
                return UserPhoto(
                    id = if (parcel.readInt() == 0) null else parcel.readLong(),
                    url = parcel.readString()!!,
                    legend = if (parcel.readInt() == 0) null else PossibleHtmlString.CREATOR.createFromParcel(parcel),
                    credit = if (parcel.readInt() == 0) null else PossibleHtmlString.CREATOR.createFromParcel(parcel),
                    recipe = if (parcel.readInt() == 0) null else Recipe.CREATOR.createFromParcel(parcel),
                    width = if (parcel.readInt() == 0) null else parcel.readInt(),
                    height = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Only allocates the array; its slots start null.
            override fun newArray(size: Int): Array<UserPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
