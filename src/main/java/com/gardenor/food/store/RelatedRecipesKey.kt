/*
 * A paged key for recipes related to one recipe. Its cacheKey comes from recipeId alone, so
 * RelatedRecipesKey(9, 2) gives "9", the same as any other page for that recipe. writeToParcel
 * stores recipeId then pageNumber, and createFromParcel must read them in that order to rebuild
 * the key.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

data class RelatedRecipesKey(
        val recipeId: Long,
        override val pageNumber: Int
) : PagedRequestKey(recipeId) {

    override val name: String = "related"

    override fun withPageNumber(pageNumber: Int): PagedRequestKey {
        return copy(pageNumber = pageNumber)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(recipeId)
        out.writeInt(pageNumber)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RelatedRecipesKey> {

            override fun createFromParcel(parcel: Parcel): RelatedRecipesKey {
                return RelatedRecipesKey(
                        parcel.readLong(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RelatedRecipesKey?> {
                return arrayOfNulls(size)
            }

        }

    }

}
