package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for account published recipes.
 *
 * @property pageNumber the requested page number.
 */
class AccountPublishedRecipesKey(override val pageNumber: Int = 1) : PagedRequestKey() {

    override val name = "publishedRecipes"

    /**
     * The returned key holds nothing but the new page, since pageNumber is this key's only state.
     */
    override fun withPageNumber(pageNumber: Int) = AccountPublishedRecipesKey(pageNumber)

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A single Int is the entire parcel payload. createFromParcel reads exactly one Int back.
        out.writeInt(pageNumber)
    }

    override fun describeContents() = 0

    /**
     * Compares 2 account published recipes keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is AccountPublishedRecipesKey &&
        other.pageNumber == pageNumber

    /**
     * The hash equals the page number, consistent with equals comparing only that field.
     */
    override fun hashCode() = pageNumber

    override fun toString() = "AccountPublishedRecipesKey(pageNumber=$pageNumber)"

    /**
     * Parcelable creator for account published recipes keys.
     */
    companion object CREATOR : Parcelable.Creator<AccountPublishedRecipesKey> {
        override fun createFromParcel(parcel: Parcel) =
            AccountPublishedRecipesKey(parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<AccountPublishedRecipesKey>(size)
    }
}
