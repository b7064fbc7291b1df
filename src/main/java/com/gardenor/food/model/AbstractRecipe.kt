/*
 * Base type for recipe models. Equality, hashing and list identity depend only on id. It builds an
 * analytics bundle from the recipe's photo, video, title and sponsoring user, and derives a
 * like-to-view ratio.
 */
package com.gardenor.food.model

import android.os.Parcelable
import androidx.core.os.bundleOf
import diffing.hasSameIdentity
import entities.ContentItem
import entities.FeedItem
import entities.IllustratedEntity
import entities.TrackedItem
import app.article2.PhotoMapper
import app.factory.ImageSource
import java.time.Duration
import kotlinx.serialization.Serializable
import itemlist.ListItem

@Serializable(with = AbstractRecipeSerializer::class)
abstract class AbstractRecipe : VideoEntity, Parcelable, IllustratedEntity, ContentItem, FeedItem, TrackedItem, ListItem {
  abstract val servings: Int?

  abstract val viewCount: Long

  abstract val likeCount: Long

  abstract val isFavorite: Boolean
  abstract val duration: Duration?
  abstract var service: RecipeService
  abstract override val video: Video?
  override fun equals(other: Any?): Boolean {
    return other is AbstractRecipe && other.id == id
  }

  final override fun isSameItem(item: ListItem) = hasSameIdentity(this, item)

  override fun hashCode(): Int {
    // The hash depends only on id, so recipes that are equal always hash alike.
    var result = 17
    result = 31 * result + (id xor (id ushr 32)).toInt()
    return result
  }

  internal fun imageSource(): ImageSource<*> = PhotoMapper.toImageRequest(photo)

  /**
   * Has_Pic is "Yes" only when the photo maps to a source other than EmptySource.
   */
  fun toAnalyticsBundle() = bundleOf(
    "Recipe_ID" to id.toString(),
    "Recipe_Has_Pic" to if (imageSource() !is ImageSource.EmptySource) "Yes" else "No",
    "Recipe_has_video" to if (video == null) "No" else "Yes",
    "Recipe_Title" to (title),
  ).apply {
    // The local copy allows a smart cast, and the sponsor name is added only when the recipe is
    // sponsored and has a user.
    val user = user
    if (isSponsored && user != null) {
      putString("sponsored", user.name)
    }
  }

  /**
   * With zero views it gives 0.0 instead of dividing; for example, 5 likes over 200 views gives
   * 0.025.
   */
  val likeRatio: Double get() = if (viewCount == 0L) 0.0 else likeCount.toDouble() / viewCount

  companion object
}
