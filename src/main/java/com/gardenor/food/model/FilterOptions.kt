/*
 * Represents filter option data as either the singleton Other or a Count map from string keys to
 * long counts. Both cases are Parcelable and use custom kotlinx serializers. Count writes its size
 * and then its key/count pairs to a parcel, and its Creator reads them back in the same order to
 * rebuild a mutable map. Other writes a single int, which its Creator reads and discards.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import org.eclipse.collections.api.map.primitive.MutableObjectLongMap
import org.eclipse.collections.api.map.primitive.ObjectLongMap
import org.eclipse.collections.impl.factory.primitive.ObjectLongMaps

sealed interface FilterOptions : Parcelable {

    @Serializable(with = FilterOtherType::class)
    object Other : FilterOptions {
        @JvmField
        val CREATOR: Parcelable.Creator<Other> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class Creator : Parcelable.Creator<Other> {
            override fun createFromParcel(parcel: Parcel): Other {
                // Reads the int that writeToParcel wrote so the parcel position stays in step; the
                // value itself is ignored.
                parcel.readInt()
                return Other
            }

            override fun newArray(size: Int): Array<Other?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Serializable(with = FilterOptionsCountSerializer::class)
    data class Count internal constructor(
        val counts: ObjectLongMap<String>,
    ) : FilterOptions {

        // True when the counts add up to zero
        val empty: Boolean = counts.values().sum() == 0L

        /**
         * Returns true if any given key has a positive count; ObjectLongMap.get yields zero for
         * absent keys, so with counts {a=0, b=3} the keys [a, c] give false and [a, b] give true.
         */
        fun anyCounted(values: Collection<String>): Boolean {
            if (values.isEmpty()) return false
            for (v in values) {
                if (counts.get(v) > 0L) return true
            }
            return false
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The size, then each key with its count, as Creator reads them back.
            out.writeInt(counts.size())
            counts.forEachKeyValue { key, value ->
                out.writeString(key)
                out.writeLong(value)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Count> = Creator()
        }

        class Creator : Parcelable.Creator<Count> {
            override fun createFromParcel(parcel: Parcel): Count {
                val size = parcel.readInt()
                // Presizing to the written entry count avoids rehashing while the pairs are read.
                val map: MutableObjectLongMap<String> = ObjectLongMaps.mutable.ofInitialCapacity(size)
                // Entries are written as key/count pairs
                for (i in 0 until size) {
                    // A null key fails with IllegalArgumentException, because the map's keys are
                    // non-null strings.
                    val key = requireNotNull(parcel.readString())
                    val value = parcel.readLong()
                    map.put(key, value)
                }
                return Count(map)
            }

            override fun newArray(size: Int): Array<Count?> {
                return arrayOfNulls(size)
            }
        }
    }
}
