/*
 * Identifies one page of the user-photo request so it can be compared, hashed and sent through a
 * Parcel. Equality and hash use only the page number, so two keys for the same page are
 * interchangeable, and withPageNumber makes the key for another page.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

class UserPhotosKey(override val pageNumber: Int = 1) : PagedRequestKey() {
    private val photoType = "userPhoto"
    override val name: String get() = photoType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPhotosKey) return false

        return pageNumber == other.pageNumber
    }

    override fun hashCode(): Int {
        return pageNumber
    }

    override fun toString(): String {
        return "UserPhotosKey(pageNumber=$pageNumber)"
    }

    override fun withPageNumber(pageNumber: Int): PagedRequestKey {
        return UserPhotosKey(pageNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the page number is written, and createFromParcel reads back that same single int to
     * rebuild the key.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pageNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPhotosKey> = PhotosKeyCreator()
    }

    class PhotosKeyCreator : Parcelable.Creator<UserPhotosKey> {
        override fun createFromParcel(parcel: Parcel): UserPhotosKey {
            return UserPhotosKey(parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserPhotosKey?> {
            return arrayOfNulls(size)
        }
    }
}
