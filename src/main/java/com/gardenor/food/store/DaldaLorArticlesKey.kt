package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for brand channel articles.
 *
 * @property channelId the channel identifier.
 * @property sectionId the section identifier.
 * @property itemsPerPage the maximum number of items per page.
 * @property pageNumber the requested page number.
 */
class DaldaLorArticlesKey(
    val channelId: Long,
    val sectionId: Long,
    val itemsPerPage: Int,
    override val pageNumber: Int
) : PagedRequestKey(channelId, sectionId, itemsPerPage) {

    /**
     * Creates a new key with a default page size.
     * @param channelId the channel identifier.
     * @param sectionId the section identifier.
     * @param pageNumber the requested page number.
     */
    constructor(channelId: Long, sectionId: Long, pageNumber: Int) :
        this(channelId, sectionId, 10, pageNumber)

    override val name = "daldaLorArticles"

    /**
     * The page size is carried over, so a key built with the default of 10 still asks for 10 per
     * page on later pages.
     */
    override fun withPageNumber(pageNumber: Int) = DaldaLorArticlesKey(
        channelId, sectionId, itemsPerPage, pageNumber
    )

    override fun describeContents() = 0

    /**
     * Compares 2 brand channel articles keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) =
        other === this || other is DaldaLorArticlesKey &&
            other.channelId == channelId && other.sectionId == sectionId &&
            other.itemsPerPage == itemsPerPage && other.pageNumber == pageNumber

    /**
     * The fields are folded with multiplier 31 in equals order. For example, channelId 1,
     * sectionId 2, 10 per page and page 3 give 31*(31*(31*1+2)+10)+3 = 32026.
     */
    override fun hashCode() = 31 * (31 * (31 * channelId.hashCode() +
        sectionId.hashCode()) + itemsPerPage) + pageNumber

    override fun toString() =
        "DaldaLorArticlesKey(channelId=$channelId, sectionId=$sectionId, " +
            "itemsPerPage=$itemsPerPage, pageNumber=$pageNumber)"

    /**
     * Writes the data to the [Parcel].
     * @param out the [Parcel] to which the data should be written.
     * @param flags additional flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is two Longs then two Ints. createFromParcel reads them positionally into the
        // four-argument constructor, so both sides must change together.
        out.writeLong(channelId)
        out.writeLong(sectionId)
        out.writeInt(itemsPerPage)
        out.writeInt(pageNumber)
    }

    /**
     * Parcelable creator for brand channel articles keys.
     */
    companion object CREATOR : Parcelable.Creator<DaldaLorArticlesKey> {
        override fun createFromParcel(parcel: Parcel) =
            DaldaLorArticlesKey(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<DaldaLorArticlesKey>(size)
    }
}
