/*
 * A paged key named by its type string whose page never moves: pageNumber stays 1 and
 * withPageNumber returns the same instance, so paging yields the same key. Only type goes into the
 * parcel.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

data class FixedDataRequestKey(val type: String) : PagedRequestKey() {
    override val pageNumber = 1
    override val name get() = type
    override fun withPageNumber(pageNumber: Int) = this
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FixedDataRequestKey> {

            // The !! throws if the parcel holds a null string in this slot.
            override fun createFromParcel(parcel: Parcel) = FixedDataRequestKey(parcel.readString()!!)

            override fun newArray(size: Int): Array<FixedDataRequestKey?> = arrayOfNulls(size)

        }

    }
}
