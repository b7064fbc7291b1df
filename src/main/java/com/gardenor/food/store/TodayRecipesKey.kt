/*
 * A key for one date's recipes with a given page size. It always reports page 1, and
 * withPageNumber returns itself, so asking for another page gives back this same key. cacheKey
 * joins the date and itemsPerPage; the parcel holds the date as a Serializable, then itemsPerPage,
 * and the creator reads both back in that order.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class TodayRecipesKey(
        val date: LocalDate,
        val itemsPerPage: Int
) : PagedRequestKey(date, itemsPerPage) {

    override val name: String = "today"

    override val pageNumber = 1
    override fun withPageNumber(pageNumber: Int) = this
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(date)
        out.writeInt(itemsPerPage)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TodayRecipesKey> {

            override fun createFromParcel(parcel: Parcel): TodayRecipesKey {
                return TodayRecipesKey(
                        parcel.readSerializable() as LocalDate,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TodayRecipesKey?> {
                return arrayOfNulls(size)
            }

        }

    }
}
