/*
 * Parcels the chosen search params as a count followed by key and param pairs. Creator reads them
 * back in the same order. This is the same layout as the params section of FilterInput.
 */
package com.gardenor.food.search.advanced.filter

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.search.SearchParam

data class FilterResult(
    val searchParams: Map<String, SearchParam>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(searchParams.size)
        for ((k, v) in searchParams) {
            out.writeString(k)
            out.writeParcelable(v, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterResult> = Creator()
    }

    class Creator : Parcelable.Creator<FilterResult> {
        /**
         * The cast is needed because readString and readParcelable return nullable types.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) =
            FilterResult(
                IntRange(1, parcel.readInt()).associate {
                    // Reads the key, then the param, in write order; a count of zero gives an
                    // empty map.
                    parcel.readString() to
                            parcel.readParcelable<SearchParam>(
                                FilterResult::class.java.classLoader
                            )
                } as Map<String, SearchParam>
            )

        override fun newArray(size: Int): Array<FilterResult?> =
            arrayOfNulls(size)
    }
}
