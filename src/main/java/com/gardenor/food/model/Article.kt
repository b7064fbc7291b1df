/*
 * Holds the full form of an article, decoded from JSON with kotlinx.serialization and passed
 * between Android components as a Parcelable. The primary constructor serves both JSON decoding
 * and the parcel reader. The secondary constructor builds an article from an author id alone, with
 * no author object and no parts. writeToParcel and CREATOR.createFromParcel must visit the fields
 * in the same order with the same presence flags, and nested Photo, Video, User and ArticlePart
 * values are written and read by their own parcel code inside the same stream. Identity rests on
 * id alone, and entity derives the LightArticle form.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.article2.ArticleType
import app.article2.ArticleTypeSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.serializers.ZonedDateTimeSerializer
import java.time.Instant
import java.time.ZonedDateTime

@Serializable
data class Article(
    @SerialName("@id") override val id: Long,
    @Serializable(ArticleTypeSerializer::class) override val type: ArticleType? = null,
    override val title: String,
    override val url: String? = null,
    @SerialName("published") @Serializable(ZonedDateTimeSerializer::class) val publicationDate: ZonedDateTime? = null,
    @SerialName("updated") @Serializable(ZonedDateTimeSerializer::class) val updateDate: ZonedDateTime? = null,
    @SerialName("chapo") val header: String? = null,
    val content: String? = null,
    override val cover: Photo? = null,
    override val video: Video? = null,
    override val author: User? = null,
    @Transient val authorId: Long = author?.id ?: 0L,
    @SerialName("sponsored") override val isSponsored: Boolean = false,
    val parts: List<@Contextual ArticlePart> = emptyList(),
    @Transient override val savedTimestamp: Instant? = null,
) : AbstractArticle(), FullVersion<LightArticle> {

    // Builds an article known only by its author id, without parts
    constructor(
        id: Long,
        type: ArticleType?,
        title: String,
        url: String?,
        publicationDate: ZonedDateTime?,
        updateDate: ZonedDateTime?,
        header: String?,
        content: String?,
        cover: Photo?,
        video: Video?,
        authorId: Long,
        sponsored: Boolean,
        savedTimestamp: Instant?,
    ) : this(
        id,
        type,
        title,
        url,
        publicationDate,
        updateDate,
        header,
        content,
        cover,
        video,
        author = null,
        authorId,
        sponsored,
        emptyList(),
        savedTimestamp,
    )

    /**
     * Builds a new LightArticle on every read from the shared fields. Dates, header, content and
     * parts are left out.
     */
    override val entity: LightArticle
        get() = LightArticle(id, title, type, url, author, authorId, isSponsored, cover, video, savedTimestamp)

    /**
     * Two articles with the same id are equal even when every other field differs, which replaces
     * the data class's field-by-field equality. hashCode below follows the same rule, so sets and
     * maps keep one entry per id.
     */
    override fun equals(other: Any?): Boolean {
        return other is Article && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String = "Article(" +
        "id=$id, " +
        "type=$type, " +
        "title=$title, " +
        "url=$url, " +
        "publicationDate=$publicationDate, " +
        "updateDate=$updateDate, " +
        "header=$header, " +
        "content=$content, " +
        "cover=$cover, " +
        "video=$video, " +
        "author=$author, " +
        "authorId=$authorId, " +
        "isSponsored=$isSponsored, " +
        "parts=$parts, " +
        "savedTimestamp=$savedTimestamp" +
        ")"

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable object is preceded by an int flag, 0 for null and 1 for present, so the reader
     * knows whether to call the nested creator. For example, an article with a cover and no video
     * writes 1, then the cover's fields, then 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The type travels as its name string and is rebuilt with valueOf on the reading side.
            out.writeString(type.name)
        }
        out.writeString(title)
        out.writeString(url)
        out.writeSerializable(publicationDate)
        out.writeSerializable(updateDate)
        out.writeString(header)
        out.writeString(content)
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cover.writeToParcel(out, flags)
        }
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video.writeToParcel(out, flags)
        }
        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author.writeToParcel(out, flags)
        }
        // authorId is written apart from author, so an article from the secondary constructor
        // keeps its id even though author is null.
        out.writeLong(authorId)
        out.writeInt(if (isSponsored) 1 else 0)
        // The count comes first so the reader knows how many parts follow.
        out.writeInt(parts.size)
        for (part in parts) {
            part.writeToParcel(out, flags)
        }
        out.writeSerializable(savedTimestamp)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Article> {
            override fun createFromParcel(parcel: Parcel): Article {
                val id = parcel.readLong()
                // Reads must match the write order exactly. A flag of 0 means no name string
                // follows, and an unknown name makes valueOf throw.
                val type = if (parcel.readInt() == 0) null else ArticleType.valueOf(parcel.readString()!!)
                // title is non-null, so a null string at this position throws.
                val title = parcel.readString()!!
                val url = parcel.readString()
                val publicationDate = parcel.readSerializable() as ZonedDateTime?
                val updateDate = parcel.readSerializable() as ZonedDateTime?
                val header = parcel.readString()
                val content = parcel.readString()
                val cover = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel)
                val video = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel)
                // This uses the same presence flag as cover and video, with the condition written
                // the other way round.
                val author = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null
                val authorId = parcel.readLong()
                val sponsored = parcel.readInt() != 0
                val size = parcel.readInt()
                // The list is presized with the count from writeToParcel. A count of 3, for
                // example, gives three ArticlePart reads in order.
                val parts = ArrayList<ArticlePart>(size)
                repeat(size) {
                    parts.add(ArticlePart.CREATOR.createFromParcel(parcel))
                }
                val savedTimestamp = parcel.readSerializable() as Instant?
                return Article(
                    id = id,
                    type = type,
                    title = title,
                    url = url,
                    publicationDate = publicationDate,
                    updateDate = updateDate,
                    header = header,
                    content = content,
                    cover = cover,
                    video = video,
                    author = author,
                    authorId = authorId,
                    isSponsored = sponsored,
                    parts = parts,
                    savedTimestamp = savedTimestamp,
                )
            }

            override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
        }
    }
}
