/*
 * Holds a position and type pair that can be written to a Parcel, storing the two ints and reading
 * them back in the same order.
 */
package com.gardenor.core.list.ads.compose

import android.os.Parcel
import android.os.Parcelable

internal data class NativeInfo(val position: Int, val type: Int) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(position)
        out.writeInt(type)
    }

    class NativeInfoCreator : Parcelable.Creator<NativeInfo> {

        override fun createFromParcel(parcel: Parcel): NativeInfo {
            // Reads position and then type, matching the order in writeToParcel. Changing either
            // order would mix up the two fields.
            return NativeInfo(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<NativeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NativeInfo> = NativeInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }
}
