/*
 * Holds a piece of text and an int length as one value that can be passed through an Android
 * Parcel, and compares and hashes by both fields. writeToParcel and CREATOR must stay in step: the
 * string is written first, then the int.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable

class ArticlePartContent(val content: String, val contentLength: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlePartContent> = object : Parcelable.Creator<ArticlePartContent> {
            // Reads the fields in the order writeToParcel writes them. The !! holds because
            // content is non-null when it is written.
            override fun createFromParcel(parcel: Parcel): ArticlePartContent = ArticlePartContent(
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<ArticlePartContent?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticlePartContent) return false

        if (content != other.content) return false
        if (contentLength != other.contentLength) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        // The usual 31-multiplier mix: a content hash h with length 5 gives 31*h + 5.
        result = 31 * result + contentLength
        return result
    }

    override fun toString(): String {
        return "ArticlePartContent(content=$content, contentLength=$contentLength)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeInt(contentLength)
    }

    override fun describeContents(): Int = 0
}
