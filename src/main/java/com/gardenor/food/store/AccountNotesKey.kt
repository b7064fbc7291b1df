package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for account notes key.
 *
 * @property pageNumber the requested page number.
 */
class AccountNotesKey(
    override val pageNumber: Int = 1,
) : PagedRequestKey() {

    override val name = "note"

    override fun withPageNumber(pageNumber: Int) = AccountNotesKey(pageNumber)

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The page number is the sole payload. Adding a field means writing and reading it in the
        // same order in both places.
        out.writeInt(pageNumber)
    }

    override fun describeContents() = 0

    /**
     * Compares 2 account notes keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is AccountNotesKey &&
        other.pageNumber == pageNumber

    /**
     * pageNumber is the only compared field, so it serves directly as the hash.
     */
    override fun hashCode() = pageNumber

    override fun toString() = "AccountNotesKey(pageNumber=$pageNumber)"

    /**
     * Parcelable creator for account notes keys.
     */
    companion object CREATOR : Parcelable.Creator<AccountNotesKey> {
        override fun createFromParcel(parcel: Parcel) =
            AccountNotesKey(parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<AccountNotesKey>(size)
    }
}
