/*
 * Describes a recipe in its light form, read by kotlinx.serialization under the name "recipe" and
 * parcelable on Android, and maps its fields onto the shared content interfaces. Instances come
 * either from decoding, which fills authorId from the nested author, or from the secondary
 * constructor, which takes only the author id.
 */
package com.gardenor.food.model

import com.gardenor.food.ads.AdsTargetingValue
import app.article2.ContentType
import app.article2.ItemKind
import java.time.Duration
import java.time.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.serializers.DurationAsMinutesSerializer

@Parcelize
@Serializable
@SerialName("recipe")
data class LightRecipe(
    @SerialName("@id")
    override val id: Long,

    override val title: String,
    override val author: User? = null,
    @Transient val authorId: Long = author?.id ?: 0,
    @SerialName("sponsored")
    override val isSponsored: Boolean = false,

    val rateTotal: Long = 0,
    val rateCount: Long = 0,

    @Serializable(with = PhotoTransformingSerializer::class)
    override val cover: Photo? = null,

    override val video: Video? = null,

    val cost: Int? = null,
    val difficulty: Int? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val totalTime: Duration? = null,

    @Transient override val isFavorite: Boolean = false,
    @Transient override val savedTimestamp: Instant? = null,
) : AbstractRecipe(), HighlightContent, TagContent, PageContent {

    /**
     * Used when only the author's id is known. author stays null and isFavorite stays false.
     * Because equals compares author, this copy is not equal to a decoded one that has its author.
     */
    constructor(
        id: Long,
        title: String,
        authorId: Long,
        isSponsored: Boolean,
        rateTotal: Long,
        rateCount: Long,
        cover: Photo?,
        video: Video?,
        cost: Int?,
        difficulty: Int?,
        totalTime: Duration?,
        savedTimestamp: Instant?,
    ) : this(
        id, title, null, authorId, isSponsored, rateTotal, rateCount, cover, video, cost, difficulty, totalTime,
        false, savedTimestamp,
    )

    /**
     * Declared in the body, so copy(), Parcelize and equals leave it out, and each new instance
     * starts at None.
     */
    override var service: RecipeService = RecipeService.None

    override val kind
        get() = ItemKind.RECIPE

    override val contentType: ContentType
        get() = ContentType.RECIPE

    override val isEnabled: Boolean
        get() = isSponsored

    override val photo
        get() = cover

    override val user
        get() = author

    override val timestamp
        get() = savedTimestamp

    override val duration
        get() = totalTime

    /**
     * The light form never carries servings or ads targeting.
     */
    override val servings
        get() = null

    override val adsTargeting: Map<String, AdsTargetingValue>?
        get() = null

    override val viewCount: Long
        get() = rateCount

    override val likeCount: Long
        get() = rateTotal

    // savedTimestamp is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LightRecipe

        if (id != other.id) return false
        if (title != other.title) return false
        if (author != other.author) return false
        if (authorId != other.authorId) return false
        if (rateTotal != other.rateTotal) return false
        if (rateCount != other.rateCount) return false
        if (cover != other.cover) return false
        if (video != other.video) return false
        if (cost != other.cost) return false
        if (difficulty != other.difficulty) return false
        if (totalTime != other.totalTime) return false
        // isFavorite is compared even though it is @Transient, so a copy marked as favorite is
        // unequal to the plain one.
        if (isFavorite != other.isFavorite) return false

        return isSponsored == other.isSponsored
    }

    /**
     * Hashes the same fields that equals compares, so equal recipes hash alike. Each step
     * multiplies by 31 and adds the next field's hash, using 0 for null.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + authorId.hashCode()
        result = 31 * result + rateTotal.hashCode()
        result = 31 * result + rateCount.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        // A null cost and a cost of 0 hash alike, and equals still tells them apart.
        result = 31 * result + (cost ?: 0)
        result = 31 * result + (difficulty ?: 0)
        result = 31 * result + (totalTime?.hashCode() ?: 0)
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isSponsored.hashCode()
        return result
    }

}
