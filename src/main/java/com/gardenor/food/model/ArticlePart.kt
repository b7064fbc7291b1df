/*
 * Represents one section of an article, with an optional title, content, linked recipe and photos,
 * and carries it between Android components through hand-written Parcelable code. writeToParcel
 * and CREATOR.createFromParcel must stay in step field by field, including the presence flag
 * before each nullable object. Unlike Article, equality and hashing compare every field.
 */
package com.gardenor.food.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class ArticlePart(
    val title: String? = null,
    val content: ArticlePartContent? = null,
    val recipe: LightRecipe? = null,
    val recipeId: Long = recipe?.id ?: 0L,
    val photos: List<Photo?> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A nullable object is written as a flag, 0 for null and 1 for present, followed by its own
     * fields only when the flag is 1.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            content.writeToParcel(out, flags)
        }
        if (recipe == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recipe.writeToParcel(out, flags)
        }
        out.writeLong(recipeId)
        // Photos can be null one by one, so the count is followed by a flag for each element. For
        // example, [p, null] writes 2, then 1 and p's fields, then 0.
        out.writeInt(photos.size)
        for (photo in photos) {
            if (photo == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                photo.writeToParcel(out, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticlePart) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (recipe != other.recipe) return false
        if (recipeId != other.recipeId) return false
        if (photos != other.photos) return false
        return true
    }

    /**
     * Combines the same five fields that equals compares, multiplying by 31 at each step, so equal
     * parts hash alike. Null fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = result * 31 + (content?.hashCode() ?: 0)
        result = result * 31 + (recipe?.hashCode() ?: 0)
        result = result * 31 + recipeId.hashCode()
        result = result * 31 + photos.hashCode()
        return result
    }

    override fun toString(): String {
        return "ArticlePart(title=$title, content=$content, recipe=$recipe, recipeId=$recipeId, photos=$photos)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticlePart> {
            override fun createFromParcel(parcel: Parcel): ArticlePart {
                val title = parcel.readString()
                val content = if (parcel.readInt() == 0) null else ArticlePartContent.CREATOR.createFromParcel(parcel)
                // LightRecipe is read through the parcelableCreator function from
                // kotlinx.parcelize rather than through a CREATOR field named directly.
                val recipe = if (parcel.readInt() == 0) null else parcelableCreator<LightRecipe>().createFromParcel(parcel)
                val recipeId = parcel.readLong()
                val size = parcel.readInt()
                // The list is presized with the count from writeToParcel, and each element's own
                // flag decides whether it is read or left null.
                val photos = ArrayList<Photo?>(size)
                repeat(size) {
                    photos.add(if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel))
                }
                return ArticlePart(
                    title = title,
                    content = content,
                    recipe = recipe,
                    recipeId = recipeId,
                    photos = photos
                )
            }

            override fun newArray(size: Int): Array<ArticlePart?> = arrayOfNulls(size)
        }
    }
}
