package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for brand channel recipes.
 *
 * @property itemsPerPage the maximum number of items per page.
 * @property pageNumber the requested page number.
 * @property channelId the channel identifier.
 * @property categoryId the category identifier.
 */
class DaldaLorRecipesKey(
    val itemsPerPage: Int = 10,
    override val pageNumber: Int = 1,
    val channelId: Long,
    val categoryId: String
) : PagedRequestKey(channelId, categoryId, itemsPerPage) {

    override val name = "daldaLorRecipes"

    /**
     * These arguments are positional in constructor order (itemsPerPage, pageNumber, channelId,
     * categoryId), which differs from the parcel order.
     */
    override fun withPageNumber(pageNumber: Int) = DaldaLorRecipesKey(
        itemsPerPage, pageNumber, channelId, categoryId
    )

    override fun describeContents() = 0

    /**
     * Compares 2 brand channel recipes keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is DaldaLorRecipesKey &&
        other.channelId == channelId && other.categoryId == categoryId &&
        other.itemsPerPage == itemsPerPage && other.pageNumber == pageNumber

    /**
     * The hash combines the same four fields as equals. categoryId uses its String hash.
     */
    override fun hashCode() = 31 * (31 * (31 * channelId.hashCode() +
        categoryId.hashCode()) + itemsPerPage) + pageNumber

    override fun toString() =
        "DaldaLorRecipesKey(channelId=$channelId, categoryId=$categoryId, " +
            "itemsPerPage=$itemsPerPage, pageNumber=$pageNumber)"

    /**
     * Writes the data to the [Parcel].
     * @param out the [Parcel] to which the data should be written.
     * @param flags additional flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(channelId)
        // categoryId sits between the Long and the two Ints. The reads in createFromParcel must
        // follow this exact order.
        out.writeString(categoryId)
        out.writeInt(itemsPerPage)
        out.writeInt(pageNumber)
    }

    /**
     * Parcelable creator for brand channel recipes keys.
     */
    companion object CREATOR : Parcelable.Creator<DaldaLorRecipesKey> {
        /**
         * Named arguments let the reads follow parcel order even though the constructor lists the
         * page fields first. Kotlin evaluates them as written. A null categoryId in the parcel
         * throws at `!!`.
         */
        override fun createFromParcel(parcel: Parcel) =
            DaldaLorRecipesKey(
                channelId = parcel.readLong(),
                categoryId = parcel.readString()!!,
                itemsPerPage = parcel.readInt(),
                pageNumber = parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<DaldaLorRecipesKey>(size)
    }
}
