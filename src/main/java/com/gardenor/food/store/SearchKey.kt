/*
 * A paged search key built from named SearchParam values and a page size. Only the values and
 * itemsPerPage go into cacheKey, so map keys and pageNumber leave it unchanged: two params whose
 * toString gives a and b, with itemsPerPage 20, give "a, b|||20". The parcel holds the map size,
 * each key and value pair, itemsPerPage, then pageNumber.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.search.SearchParam

data class SearchKey(
        val params: Map<String, SearchParam>,
        val itemsPerPage: Int,
        override val pageNumber: Int
) : PagedRequestKey(params.values, itemsPerPage) {

    override val name: String = "search"

    override fun withPageNumber(pageNumber: Int): PagedRequestKey {
        return copy(pageNumber = pageNumber)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(params.size)
        for ((key, value) in params) {
            out.writeString(key)
            out.writeParcelable(value, flags)
        }
        out.writeInt(itemsPerPage)
        out.writeInt(pageNumber)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchKey> {

            override fun createFromParcel(parcel: Parcel): SearchKey {
                val mapSize = parcel.readInt()
                // A LinkedHashMap keeps the pairs in the order they were written, so the rebuilt
                // map iterates, and forms cacheKey, in the sender's order.
                val params = LinkedHashMap<String?, SearchParam?>(mapSize)
                repeat(mapSize) {
                    params[parcel.readString()] = parcel.readParcelable(SearchKey::class.java.classLoader)
                }
                @Suppress("UNCHECKED_CAST")
                val readParams = params as Map<String, SearchParam>
                // The two ints are read in write order: itemsPerPage first, then pageNumber.
                return SearchKey(
                        readParams,
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SearchKey?> {
                return arrayOfNulls(size)
            }

        }

    }

}
