/*
 * Identifies where a favorite action started, pairing each constant with a text label, and travels
 * in parcels by constant name.
 */
package com.gardenor.food.favorite

import android.os.Parcel
import android.os.Parcelable

enum class FavoriteSource (val label: String) : Parcelable {
    HOME("HomePage_Main"),
    RECIPE("Recipe_Page"),
    FAVORITES("Favorites_Main"),
    SEARCH("Search_Results"),
    BRANDED_CHANNEL("Landing_Branded_Channel");

    override fun describeContents() = 0

    /**
     * Only the constant name is written; the label is not parceled.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        parcel.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteSource> = FavoriteSourceCreator()
    }

    class FavoriteSourceCreator : Parcelable.Creator<FavoriteSource> {
        /**
         * valueOf throws for a name that matches no constant, and a null string fails at the !!
         * check.
         */
        override fun createFromParcel(parcel: Parcel) =
            FavoriteSource.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<FavoriteSource>(size)
    }
}
