/*
 * A paged key for top recipes on one date, with 10 items per page by default. The date and
 * itemsPerPage form cacheKey while pageNumber does not, so all pages of one date and size share
 * it. The parcel carries the date as a Serializable, then pageNumber, then itemsPerPage.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class TopRecipesKey(
    val date: LocalDate,
    override val pageNumber: Int,
    val itemsPerPage: Int = 10
) : PagedRequestKey(date, itemsPerPage) {
    
    override val name: String = "topRecipes"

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
        val CREATOR = object : Parcelable.Creator<TopRecipesKey> {

            // Reading in the written order lines the values up with the constructor's date,
            // pageNumber and itemsPerPage; swapping the two int reads would silently exchange page
            // and size.
            override fun createFromParcel(parcel: Parcel): TopRecipesKey {
                return TopRecipesKey(
                        parcel.readSerializable() as LocalDate,
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TopRecipesKey?> {
                return arrayOfNulls(size)
            }

        }

    }

}
