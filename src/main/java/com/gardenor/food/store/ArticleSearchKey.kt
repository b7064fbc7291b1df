package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.search.SearchParam

/**
 * Store key for article search requests.
 *
 * @property params a map of search parameters (name mapped to [SearchParam]).
 * @property needsFilterDetails indicates if the client asks search filter details.
 * @property itemsPerPage the maximum number of items per page.
 * @property pageNumber the requested page number.
 */
class ArticleSearchKey(
    val params: Map<String, SearchParam>,
    val needsFilterDetails: Boolean = false,
    val itemsPerPage: Int = 10,
    override val pageNumber: Int
) : PagedRequestKey(params.values, needsFilterDetails, itemsPerPage) {

    override val name = "articleSearch"

    override fun withPageNumber(pageNumber: Int) = ArticleSearchKey(
        params, needsFilterDetails, itemsPerPage, pageNumber
    )

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // This is an exact class check rather than `is`, so an instance of a subclass never equals
        // this key.
        if (javaClass != other?.javaClass)
            return false
        other as ArticleSearchKey
        if (params != other.params)
            return false
        if (needsFilterDetails != other.needsFilterDetails)
            return false
        if (itemsPerPage != other.itemsPerPage)
            return false
        return pageNumber == other.pageNumber
    }

    override fun hashCode(): Int {
        var result = params.hashCode()
        result = 31 * result + (if (needsFilterDetails) 1 else 0)
        result = 31 * result + itemsPerPage
        result = 31 * result + pageNumber
        return result
    }

    override fun toString(): String {
        return "ArticleSearchKey(params=$params, needsFilterDetails=$needsFilterDetails, itemsPerPage=$itemsPerPage, pageNumber=$pageNumber)"
    }

    /**
     * Called on writing the data to the [Parcel].
     * @param out the [Parcel] to which the data should be written.
     * @param flags additional flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The entry count is written first so createFromParcel knows how many string/parcelable
        // pairs follow. After the pairs come the flag, itemsPerPage and pageNumber, and the reads
        // must keep this order.
        out.writeInt(params.size)
        params.forEach {
            out.writeString(it.key)
            out.writeParcelable(it.value, flags)
        }
        // The Boolean is stored as 1 or 0 and read back as `!= 0`.
        out.writeInt(if (needsFilterDetails) 1 else 0)
        out.writeInt(itemsPerPage)
        out.writeInt(pageNumber)
    }

    /**
     * Parcelable creator for search keys.
     */
    companion object CREATOR : Parcelable.Creator<ArticleSearchKey> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ArticleSearchKey {
            val paramsCount = parcel.readInt()
            // LinkedHashMap keeps entries in parcel order, with capacity preset to the count. Keys
            // and values are read as nullable and cast to non-null types without a check.
            val params = LinkedHashMap<String?, SearchParam?>(paramsCount).apply {
                repeat(paramsCount) {
                    put(
                        parcel.readString(),
                        parcel.readParcelable<SearchParam>(ArticleSearchKey::class.java.classLoader)
                    )
                }
            }
            // The three Ints are consumed in constructor argument order: flag, itemsPerPage,
            // pageNumber, which matches writeToParcel.
            return ArticleSearchKey(
                params as Map<String, SearchParam>,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ArticleSearchKey>(size)
    }
}
