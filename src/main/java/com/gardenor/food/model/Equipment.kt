/*
 * Describes a piece of equipment by label and optional image, serialized under the "equipment"
 * type name and parcelled as label, then a 0/1 image flag and the Photo when present.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("equipment")
data class Equipment(
    val label: String,
    override val image: Photo? = null
) : Tool, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(label)
        if (image == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Equipment> {
            // label comes from a non-null property, so the !! read expects a string back; the
            // image uses the same flag scheme as writeToParcel.
            override fun createFromParcel(parcel: Parcel) = Equipment(
                parcel.readString()!!,
                parcel.takeIf { it.readInt() != 0 }?.let { Photo.CREATOR.createFromParcel(it) }
            )
            override fun newArray(size: Int) = arrayOfNulls<Equipment>(size)
        }
    }
}
