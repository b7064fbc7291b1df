/*
 * Carries the current search params and the result details for each key through a Parcel.
 * writeToParcel writes each map in turn as a count followed by key and value pairs, and Creator
 * reads them back in exactly that order. The two methods must change together.
 */
package com.gardenor.food.search.advanced.filter

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.parcelableCreator

data class FilterInput(
    val searchParams: Map<String, SearchParam>,
    val resultDetails: Map<String, FilterDetails>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells the reader how many pairs to read; a count of zero gives
        // IntRange(1, 0), which is empty.
        out.writeInt(searchParams.size)
        for ((k, v) in searchParams) {
            out.writeString(k)
            out.writeParcelable(v, flags)
        }
        out.writeInt(resultDetails.size)
        for ((k, v) in resultDetails) {
            out.writeString(k)
            // Details are written inline without a class marker, so they are read back through
            // FilterDetails' creator.
            v.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterInput> = Creator()
    }

    class Creator : Parcelable.Creator<FilterInput> {
        /**
         * The casts are needed because readString and readParcelable return nullable types.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) =
            FilterInput(
                IntRange(1, parcel.readInt()).associate {
                    // The key is read before the value because the left operand of `to` is
                    // evaluated first, which matches the write order. The first map is fully read
                    // before the second count is read.
                    parcel.readString() to
                            parcel.readParcelable<SearchParam>(
                                FilterInput::class.java.classLoader
                            )
                } as Map<String, SearchParam>,
                IntRange(1, parcel.readInt()).associate {
                    parcel.readString() to
                            parcelableCreator<FilterDetails>().createFromParcel(parcel)
                } as Map<String, FilterDetails>
            )

        override fun newArray(size: Int): Array<FilterInput?> {
            return arrayOfNulls(size)
        }
    }
}
