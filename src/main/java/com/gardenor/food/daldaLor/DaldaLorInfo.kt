/*
 * Describes a channel either by its id alone or by the full channel object, so that either form
 * can be put in a Parcel. Each variant writes one field, and its CREATOR reads that same field
 * back.
 */
package com.gardenor.food.daldaLor

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.model.AbstractBrandedChannel

sealed interface DaldaLorInfo : Parcelable {
    val id: Long
    val channel: AbstractBrandedChannel?

    data class Id(override val id: Long) : Parcelable, DaldaLorInfo {
        // Only the id is known in this variant, so no channel is available.
        override val channel: AbstractBrandedChannel?
            get() = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Id> {
            override fun createFromParcel(parcel: Parcel): Id {
                return Id(parcel.readLong())
            }

            override fun newArray(size: Int): Array<Id?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Channel(override val channel: AbstractBrandedChannel) : Parcelable, DaldaLorInfo {
        /**
         * Copied from the channel at construction, so both variants expose an id.
         */
        override val id = channel.id

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(channel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel): Channel {
                // The class loader lets the written channel subclass be found. The value was
                // written from a non-null channel, so it is asserted non-null here.
                return Channel(parcel.readParcelable<AbstractBrandedChannel>(Channel::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Channel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
