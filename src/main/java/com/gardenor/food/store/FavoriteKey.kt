/*
 * A parcelable request key for favorites, optionally tied to one RecipeService, which is both its
 * only cacheKey argument and the only value put into the parcel; createFromParcel rebuilds the key
 * by reading that value back.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.model.RecipeService

data class FavoriteKey(
        val service: RecipeService?
) : RequestKey(service) {

    override val name: String = "favorites"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null service is written as well, so readParcelable later returns null and the key
        // survives the round trip unchanged.
        out.writeParcelable(service, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteKey> {

            override fun createFromParcel(parcel: Parcel): FavoriteKey {
                return FavoriteKey(
                        parcel.readParcelable(FavoriteKey::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<FavoriteKey?> {
                return arrayOfNulls(size)
            }

        }

    }

}
