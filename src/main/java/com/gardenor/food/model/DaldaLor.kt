/*
 * Describes a branded channel that also serves as a search category, serializable under the
 * "daldalor" type name and parcelable for Android. @Transient leaves savedTimestamp out of
 * serialization, so decoded instances carry null, but it still travels in the Parcel and backs
 * timestamp. writeToParcel and CREATOR share one field order: id, title, icon, cover,
 * savedTimestamp.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("daldalor")
data class DaldaLor(
    @SerialName("@id") override val id: Long,
    override val title: String? = null,
    override val icon: Photo? = null,
    override val cover: Photo? = null,
    @Transient
    override val savedTimestamp: Instant? = null
) : AbstractBrandedChannel, SearchCategory, Parcelable {

    override val timestamp: Instant? get() = savedTimestamp

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        // Each optional Photo is written after a 0/1 flag, so the reader knows whether a Photo
        // follows.
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        if (cover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cover.writeToParcel(dest, flags)
        }
        // Uses Java serialization; a null timestamp reads back as null.
        dest.writeSerializable(savedTimestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DaldaLor> = object : Parcelable.Creator<DaldaLor> {
            override fun createFromParcel(parcel: Parcel) = DaldaLor(
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Instant?
            )

            override fun newArray(size: Int) = arrayOfNulls<DaldaLor>(size)
        }
    }
}
