/*
 * A paged key for one recipe's photos. Only recipeId reaches cacheKey, so all pages of a recipe
 * share it: RecipePhotosKey(42, 3) and RecipePhotosKey(42, 4) both give "42". The parcel holds
 * recipeId, then pageNumber, and createFromParcel reads them back in that order, matching the
 * constructor's parameters.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

data class RecipePhotosKey(
        val recipeId: Long,
        override val pageNumber: Int
) : PagedRequestKey(recipeId) {

    override val name: String = "recipePhoto"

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
        val CREATOR = object : Parcelable.Creator<RecipePhotosKey> {

            override fun createFromParcel(parcel: Parcel): RecipePhotosKey {
                return RecipePhotosKey(
                        parcel.readLong(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RecipePhotosKey?> {
                return arrayOfNulls(size)
            }

        }

    }

}
