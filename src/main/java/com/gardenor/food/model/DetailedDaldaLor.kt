/*
 * Holds a detailed channel with an id, optional title, icon and cover, a list of sections and a
 * saved timestamp, read by kotlinx.serialization and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must use the same field order: id, title,
 * icon, cover, section count, sections, then timestamp. Any change to one side needs the same
 * change to the other.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.time.Instant

@Serializable
data class DetailedDaldaLor(
        @SerialName("@id")
        override val id: Long,
        override val title: String? = null,
        override val icon: Photo? = null,
        override val cover: Photo? = null,
        val sections: List<DaldaLorSection> = emptyList(),
        @Transient
        override val savedTimestamp: Instant? = null
) : AbstractBrandedChannel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        // A 0/1 int flag tells the reader whether a Photo follows, so createFromParcel knows
        // whether to call Photo.CREATOR at all.
        if (icon == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        if (cover == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            cover.writeToParcel(parcel, flags)
        }
        // Size first, then each section
        parcel.writeInt(sections.size)
        sections.forEach { parcel.writeParcelable(it, flags) }
        // Instant is Serializable, so either null or a value is written with Java serialization
        // and read back by readSerializable plus a cast.
        parcel.writeSerializable(savedTimestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailedDaldaLor> = object : Parcelable.Creator<DetailedDaldaLor> {
            override fun createFromParcel(parcel: Parcel): DetailedDaldaLor {
                val id = parcel.readLong()
                val title = parcel.readString()
                // takeIf always consumes the flag int; a 0 gives null and skips the Photo read,
                // keeping the later fields aligned with what was written.
                val icon = parcel.takeIf { it.readInt() != 0 }?.let { Photo.CREATOR.createFromParcel(it) }
                val cover = parcel.takeIf { it.readInt() != 0 }?.let { Photo.CREATOR.createFromParcel(it) }
                val size = parcel.readInt()
                val sections = ArrayList<DaldaLorSection?>(size)
                var i = 0
                // Reads exactly the count written before the list, e.g. size 2 gives two
                // readParcelable calls, then the timestamp is read.
                while (i != size) {
                    sections.add(parcel.readParcelable(DetailedDaldaLor::class.java.classLoader))
                    i++
                }
                val savedTimestamp = parcel.readSerializable() as Instant?
                @Suppress("UNCHECKED_CAST")
                return DetailedDaldaLor(
                        id,
                        title,
                        icon,
                        cover,
                        sections as List<DaldaLorSection>,
                        savedTimestamp
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DetailedDaldaLor>(size)
        }
    }
}
