package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * This key is not paged. The channel identifier alone identifies the request and is the only value
 * passed to RequestKey.
 */
class DaldaLorHighlightRecipesKey(val channelId: Long) : RequestKey(channelId) {

    override fun describeContents() = 0

    override val name = "DaldaLorHighlightRecipes"

    /**
     * Compares 2 brand channel highlights keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is DaldaLorHighlightRecipesKey &&
        other.channelId == channelId

    /**
     * The hash depends only on channelId, the single field equals compares.
     */
    override fun hashCode() = channelId.hashCode()

    override fun toString() = "DaldaLorHighlightRecipesKey(channelId=$channelId)"

    /**
     * Writes the data to the [Parcel].
     * @param out the [Parcel] to which the data should be written.
     * @param flags additional flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This one Long is the entire payload that createFromParcel reads back.
        out.writeLong(channelId)
    }

    /**
     * Parcelable creator for highlights keys.
     */
    companion object CREATOR : Parcelable.Creator<DaldaLorHighlightRecipesKey> {
        override fun createFromParcel(parcel: Parcel) =
            DaldaLorHighlightRecipesKey(parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<DaldaLorHighlightRecipesKey>(size)
    }
}
