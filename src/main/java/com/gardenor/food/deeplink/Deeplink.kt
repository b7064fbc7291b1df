/*
 * Carries a deeplink's destination, its source type and an ad-skip flag across a Parcel, with
 * writeToParcel and CREATOR handling the three fields in the same order.
 */
package com.gardenor.food.deeplink

import android.os.Parcel
import android.os.Parcelable
import app.deeplink.DeeplinkType

data class Deeplink (
        val target: DeeplinkTarget,
        val source: DeeplinkType,
        val skipAds: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(target,flags)
        // The source is stored by enum name, and createFromParcel rebuilds it with valueOf, which
        // throws if the name no longer matches a DeeplinkType constant.
        writeString(source.name)
        writeInt(if (skipAds) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deeplink> = object : Parcelable.Creator<Deeplink> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Deeplink(readParcelable<DeeplinkTarget>(Deeplink::class.java.classLoader)!!,
                        DeeplinkType.valueOf(readString()!!),
                        readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Deeplink?> = arrayOfNulls(size)
        }
    }
}
