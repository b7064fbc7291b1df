/*
 * A paged key for articles related to one article. Only articleId is handed to the base class, so
 * cacheKey ignores the page: RelatedArticlesKey(7, 1) and RelatedArticlesKey(7, 5) both give "7".
 * The parcel holds articleId followed by pageNumber, and the creator reads them in the same order.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

data class RelatedArticlesKey(
    val articleId: Long, override val pageNumber: Int
    ) : PagedRequestKey(articleId) {
    override val name: String = "relatedArticles"

    override fun withPageNumber(pageNumber: Int): PagedRequestKey {
        return copy(pageNumber = pageNumber)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(articleId)
        out.writeInt(pageNumber)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RelatedArticlesKey> {

            override fun createFromParcel(parcel: Parcel): RelatedArticlesKey {
                return RelatedArticlesKey(
                        parcel.readLong(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RelatedArticlesKey?> {
                return arrayOfNulls(size)
            }

        }

    }

}
