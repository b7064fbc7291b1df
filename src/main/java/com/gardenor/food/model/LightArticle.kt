/*
 * A compact article record, encoded under the "article" type name and parcelable. It fills the
 * article, tag and page content roles, exposing its cover as the photo. Equality and hashing use
 * the id alone.
 */
package com.gardenor.food.model

import android.os.Parcelable
import app.article2.ArticleType
import app.article2.ArticleTypeSerializer
import app.article2.ContentType
import app.article2.ItemKind
import java.time.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
@SerialName("article")
data class LightArticle(
    @SerialName("@id") override val id: Long,
    override val title: String,
    @Serializable(with = ArticleTypeSerializer::class) override val type: ArticleType? = null,
    override val url: String? = null,
    override val author: User? = null,
    @Transient val authorId: Long = author?.id ?: 0L,
    @SerialName("sponsored") override val isSponsored: Boolean = false,
    @Serializable(with = PhotoTransformingSerializer::class) override val cover: Photo? = null,
    override val video: Video? = null,
    @Transient override val savedTimestamp: Instant? = null,
) : AbstractArticle(), TagContent, PageContent, Parcelable {
    override val photo: Photo? get() = cover

    override val contentType: ContentType get() = ContentType.ARTICLE

    override val kind: ItemKind get() = ItemKind.ARTICLE

    /**
     * Builds an article with no url, author, cover, video or timestamp, authorId 0, and not
     * sponsored.
     */
    constructor(
        id: Long,
        title: String,
        type: ArticleType?,
    ) : this(id, title, type, null, 0L, false, null, null, null)

    /**
     * Takes authorId directly with a null author, so the id is kept although no user object is
     * attached.
     */
    constructor(
        id: Long,
        title: String,
        type: ArticleType?,
        url: String? = null,
        authorId: Long,
        isSponsored: Boolean,
        cover: Photo?,
        video: Video?,
        savedTimestamp: Instant?,
    ) : this(
        id = id,
        title = title,
        type = type,
        url = url,
        author = null,
        authorId = authorId,
        isSponsored = isSponsored,
        cover = cover,
        video = video,
        savedTimestamp = savedTimestamp,
    )

    // Articles are identified by their id only.
    override fun equals(other: Any?): Boolean {
        return other is LightArticle && other.id == id
    }

    /**
     * Matches equals, so articles with the same id but different titles count as one entry in sets
     * and map keys.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
