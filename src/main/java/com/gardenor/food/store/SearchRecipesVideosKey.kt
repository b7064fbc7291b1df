/*
 * A paged key for recipe videos on one date, with 10 items per page unless another size is given.
 * cacheKey joins the date's toString with itemsPerPage and leaves pageNumber out. The LocalDate
 * goes through the parcel as a Serializable, followed by pageNumber and itemsPerPage.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class SearchRecipesVideosKey(
        val date: LocalDate,
        override val pageNumber: Int,
        val itemsPerPage: Int = 10
) : PagedRequestKey(date, itemsPerPage) {

    override val name: String = "searchRecipesVideos"

    override fun withPageNumber(pageNumber: Int): PagedRequestKey {
        return copy(pageNumber = pageNumber)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(date)
        out.writeInt(pageNumber)
        out.writeInt(itemsPerPage)

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchRecipesVideosKey> {

            // Reads follow the write order, which is also the constructor's parameter order; the
            // cast throws if the slot holds no LocalDate.
            override fun createFromParcel(parcel: Parcel): SearchRecipesVideosKey {
                return SearchRecipesVideosKey(
                        parcel.readSerializable() as LocalDate,
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SearchRecipesVideosKey?> {
                return arrayOfNulls(size)
            }

        }

    }

}
