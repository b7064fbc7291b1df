package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * Store key for recipe comments.
 *
 * @property recipeId the recipe identifier.
 * @property pageNumber the requested page number.
 */
class CommentsKey(val recipeId: Long, override val pageNumber: Int) : PagedRequestKey(recipeId) {

    override val name = "comments"

    override fun withPageNumber(pageNumber: Int) = CommentsKey(recipeId, pageNumber)

    override fun describeContents() = 0

    /**
     * Compares 2 comments keys.
     * @param other the object to compare to this instance.
     * @return `true` if both key are equal.
     */
    override fun equals(other: Any?) = other === this ||
        other is CommentsKey &&
        other.recipeId == recipeId && other.pageNumber == pageNumber

    /**
     * For example, recipeId 7 and page 2 give 31*7+2 = 219. Both fields compared by equals are
     * included.
     */
    override fun hashCode() = 31 * recipeId.hashCode() + pageNumber

    override fun toString() = "CommentsKey(recipeId=$recipeId, pageNumber=$pageNumber)"

    /**
     * Writes the data to the [Parcel].
     * @param out the [Parcel] to which the data should be written.
     * @param flags additional flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is a Long then an Int. createFromParcel reads them in the same order into the
        // constructor.
        out.writeLong(recipeId)
        out.writeInt(pageNumber)
    }

    /**
     * Parcelable creator for comments keys.
     */
    companion object CREATOR : Parcelable.Creator<CommentsKey> {
        override fun createFromParcel(parcel: Parcel) =
            CommentsKey(parcel.readLong(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<CommentsKey>(size)
    }
}
