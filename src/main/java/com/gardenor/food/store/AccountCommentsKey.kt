package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for account comments.
 *
 * @property pageNumber the requested page number.
 */
class AccountCommentsKey(override val pageNumber: Int = 1) : PagedRequestKey() {

    override val name = "comment"

    override fun withPageNumber(pageNumber: Int) = AccountCommentsKey(pageNumber)

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The page number is this key's only state, so it is the whole parcel payload.
        // createFromParcel reads it back with a single readInt.
        out.writeInt(pageNumber)
    }

    override fun describeContents() = 0

    /**
     * Compares 2 account comments keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is AccountCommentsKey &&
        other.pageNumber == pageNumber

    /**
     * equals compares only pageNumber, so returning it as the hash keeps equal keys hashing
     * equally.
     */
    override fun hashCode() = pageNumber

    override fun toString() = "AccountCommentsKey(pageNumber=$pageNumber)"

    /**
     * Parcelable creator for account comments keys.
     */
    companion object CREATOR : Parcelable.Creator<AccountCommentsKey> {
        override fun createFromParcel(parcel: Parcel) =
            AccountCommentsKey(parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<AccountCommentsKey>(size)
    }
}
