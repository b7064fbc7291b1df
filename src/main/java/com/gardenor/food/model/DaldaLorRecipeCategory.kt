/*
 * Represents a recipe category by id, name and total. It is serializable with kotlinx and
 * parcelable for Android, and compares and hashes by all three fields. The Parcel order is id,
 * name, total in both writeToParcel and CREATOR.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class DaldaLorRecipeCategory(
    val id: String,
    val name: String,
    val total: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DaldaLorRecipeCategory> =
            object : Parcelable.Creator<DaldaLorRecipeCategory> {
                // Reads the fields in the order they were written. The !! holds because id and
                // name are non-null strings when written.
                override fun createFromParcel(parcel: Parcel) = DaldaLorRecipeCategory(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<DaldaLorRecipeCategory>(size)
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DaldaLorRecipeCategory) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // For example, with id hash a, name hash b and total 3, the result is 31*(31*a + b) + 3.
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "DaldaLorRecipeCategory(id=$id, name=$name, total=$total)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(total)
    }
}
