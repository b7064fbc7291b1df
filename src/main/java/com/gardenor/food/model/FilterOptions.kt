package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.article2.c0_2
import h10.e_2
import kotlinx.serialization.Serializable
import t20.h2_2

/**
 * Each implementation writes and reads its own parcel form by hand.
 */
sealed interface FilterOptions : Parcelable {

    @Serializable(with = FilterOtherType::class)
    object Other : FilterOptions {
        @JvmField
        val CREATOR: Parcelable.Creator<Other> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This int is matched by the readInt in Creator, so both sides must change together.
            parcel.writeInt(1)
        }

        class Creator : Parcelable.Creator<Other> {
            override fun createFromParcel(parcel: Parcel): Other {
                // The value is discarded, but reading it keeps the parcel position aligned with
                // writeToParcel.
                parcel.readInt()
                return Other
            }

            override fun newArray(size: Int): Array<Other?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Serializable(with = CountSerializer::class)
    data class Count internal constructor(
        val counts: e_2<String>,
    ) : FilterOptions {

        // True when the counts add up to zero
        val empty: Boolean = counts.values().b() == 0L

        /**
         * Returns true as soon as counts.a gives more than zero for any value.
         */
        fun anyCounted(values: Collection<String>): Boolean {
            // An empty collection never matches.
            if (values.isEmpty()) return false
            for (v in values) {
                if (counts.a(v) > 0L) return true
            }
            return false
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            c0_2.a.e0(counts, out)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Count> = Creator()
        }

        class Creator : Parcelable.Creator<Count> {
            override fun createFromParcel(parcel: Parcel): Count {
                // Expects an int size, then that many string/long pairs; a null key throws
                // IllegalArgumentException.
                val size = parcel.readInt()
                val map: h10.d_2<String> = e20.d_2.a.a(size)
                // Entries are written as key/count pairs
                for (i in 0 until size) {
                    val key = requireNotNull(parcel.readString())
                    val value = parcel.readLong()
                    (map as h2_2).l(value, key)
                }
                return Count(map)
            }

            override fun newArray(size: Int): Array<Count?> {
                return arrayOfNulls(size)
            }
        }
    }
}
