package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for brand channel products.
 *
 * @property channelId the channel identifier.
 * @property sectionId the section identifier.
 * @property itemsPerPage the maximum number of items per page.
 * @property pageNumber the requested page number.
 */
class DaldaLorProductsKey(
    val channelId: Long,
    val sectionId: Long,
    val itemsPerPage: Int,
    override val pageNumber: Int
) : PagedRequestKey(channelId, sectionId, itemsPerPage) {

    override val name = "daldaLorProducts"

    /**
     * There is no default page size on this class, so the page size always comes from the existing
     * key.
     */
    override fun withPageNumber(pageNumber: Int) = DaldaLorProductsKey(
        channelId, sectionId, itemsPerPage, pageNumber
    )

    override fun describeContents() = 0

    /**
     * Compares 2 brand channel products keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is DaldaLorProductsKey &&
        other.channelId == channelId && other.sectionId == sectionId &&
        other.itemsPerPage == itemsPerPage && other.pageNumber == pageNumber

    /**
     * For example, channelId 5, sectionId 0, 20 per page and page 1 give 31*(31*(31*5+0)+20)+1 =
     * 149576. All four fields that equals compares take part.
     */
    override fun hashCode() = 31 * (31 * (31 * channelId.hashCode() +
        sectionId.hashCode()) + itemsPerPage) + pageNumber

    override fun toString() =
        "DaldaLorProductsKey(channelId=$channelId, sectionId=$sectionId, " +
            "itemsPerPage=$itemsPerPage, pageNumber=$pageNumber)"

    /**
     * Writes the data to the [Parcel].
     * @param out the [Parcel] to which the data should be written.
     * @param flags additional flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads these positionally: Long, Long, Int, Int. Reordering here without
        // changing the reads would swap the identifiers.
        out.writeLong(channelId)
        out.writeLong(sectionId)
        out.writeInt(itemsPerPage)
        out.writeInt(pageNumber)
    }

    /**
     * Parcelable creator for brand channel products keys.
     */
    companion object CREATOR : Parcelable.Creator<DaldaLorProductsKey> {
        override fun createFromParcel(parcel: Parcel) =
            DaldaLorProductsKey(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<DaldaLorProductsKey>(size)
    }
}
