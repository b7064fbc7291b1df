/*
 * Base type for article models. Equality and hashing depend only on id, and list identity goes
 * through hasSameIdentity. It also builds ad targeting from the id and the words of the title.
 */
package com.gardenor.food.model

import android.os.Parcelable
import com.gardenor.food.ads.AdsTargetingValue
import diffing.hasSameIdentity
import entities.AdsTargetable
import app.article2.ArticleType
import entities.ContentItem
import entities.FeedItem
import entities.IllustratedEntity
import entities.TrackedItem
import kotlinx.serialization.Serializable
import itemlist.ListItem
import textutil.COMBINING_MARKS_REGEX
import java.text.Normalizer

@Serializable(with = AbstractArticleSerializer::class)
abstract class AbstractArticle : VideoEntity, Parcelable, IllustratedEntity, ContentItem, FeedItem, AdsTargetable, TrackedItem, ListItem {
  abstract override val title: String
  abstract val type: ArticleType?
  abstract val url: String?

  final override fun isSameItem(item: ListItem) = hasSameIdentity(this, item)
  // Title words are lowercased and stripped of their diacritics
  final override val adsTargeting: Map<String, AdsTargetingValue> get() = mapOf(
    "title" to AdsTargetingValue.List(title.lowercase().split(" ").map {
      // NFD splits each accented letter into a base letter and a combining mark, which the regex
      // then drops. For example, "Crème Brûlée" becomes "creme" and "brulee", and a double space
      // yields an empty word.
      Normalizer.normalize(it, Normalizer.Form.NFD).replace(COMBINING_MARKS_REGEX, "")
    }),
    "id" to AdsTargetingValue.Value("$id")
  )

  /**
   * Any two articles with the same id are equal, even if their titles or types differ.
   */
  override fun equals(other: Any?): Boolean {
    return other is AbstractArticle && other.id == id
  }

  override fun hashCode(): Int {
    // The high half of id is folded into the low half before truncating; since only id is used,
    // this stays consistent with equals.
    return 31 + (id xor (id ushr 32)).toInt()
  }

  companion object
}
