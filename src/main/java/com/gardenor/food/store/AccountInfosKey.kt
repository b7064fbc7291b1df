package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for user informations.
 *
 * @property pageNumber the requested page number.
 */
class AccountInfosKey(override val pageNumber: Int = 1) : PagedRequestKey() {

    override val name = "userInfos"

    override fun withPageNumber(pageNumber: Int) = AccountInfosKey(pageNumber)

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the page number is written. createFromParcel must read exactly one Int to stay in
        // step with this.
        out.writeInt(pageNumber)
    }

    override fun describeContents() = 0

    /**
     * Compares 2 user informations keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is AccountInfosKey &&
        other.pageNumber == pageNumber

    /**
     * The hash is the page number itself. This matches equals, which compares nothing else.
     */
    override fun hashCode() = pageNumber

    override fun toString() = "AccountInfosKey(pageNumber=$pageNumber)"

    /**
     * Parcelable creator for user informations keys.
     */
    companion object CREATOR : Parcelable.Creator<AccountInfosKey> {
        override fun createFromParcel(parcel: Parcel) =
            AccountInfosKey(parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<AccountInfosKey>(size)
    }
}
