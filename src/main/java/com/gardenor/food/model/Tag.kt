/*
 * Models a tag: it is read from JSON through kotlinx.serialization and passed between Android
 * components as a Parcelable. The JSON key "@id" fills id, and cover goes through
 * PhotoTransformingSerializer. writeToParcel writes the fields in a fixed order, and TagCreator
 * reads them back in that same order, so the two must change together. Equality and hashing cover
 * all six properties, including the item list.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.article2.ItemKind
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tag")
class Tag(
    @SerialName("@id")
    override val id: Long,
    val slug: String,
    val title: String,
    @Serializable(PhotoTransformingSerializer::class)
    override val cover: Photo? = null,
    val url: String? = null,
    val items: List<TagContent> = emptyList(),
) : PageContent {

    /**
     * Builds a tag with no items. Note that url comes before cover here, which is the reverse of
     * the primary constructor's order.
     */
    constructor(id: Long, slug: String, title: String, url: String?, cover: Photo?) : this(
        id = id,
        slug = slug,
        title = title,
        url = url,
        cover = cover,
        items = emptyList(),
    )

    companion object {
        // @JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR = TagCreator()
    }

    val coverOrNull: Photo?
        get() = cover

    override val kind: ItemKind
        get() = ItemKind.TAG

    class TagCreator() : Parcelable.Creator<Tag> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. The !! on slug and title
         * throws if a null string was read at those positions.
         */
        override fun createFromParcel(parcel: Parcel) = Tag(
            id = parcel.readLong(),
            slug = parcel.readString()!!,
            title = parcel.readString()!!,
            cover = if (parcel.readInt() != 0) Photo.CREATOR.createFromParcel(parcel) else null,
            url = parcel.readString(),
            // Items are written as a count followed by each parcelable
            items = List(parcel.readInt()) { parcel.readParcelable<TagContent>(Tag::class.java.classLoader)!! },
        )

        override fun newArray(size: Int) = arrayOfNulls<Tag>(size)
    }

    override fun describeContents() = 0

    /**
     * Writes id, slug, title, a cover flag with the cover, url, the item count, then each item.
     * For example, a tag with no cover and two items writes flag 0 and then count 2.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(slug)
        out.writeString(title)
        if (cover != null) {
            out.writeInt(1)
            // The cover is written inline, without a class name, so the creator must rebuild it
            // with Photo.CREATOR directly.
            cover.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeString(url)
        out.writeInt(items.size)
        for (item in items) {
            // writeParcelable records each item's class, so readParcelable can rebuild the
            // concrete TagContent type.
            out.writeParcelable(item, flags)
        }
    }

    override fun toString(): String {
        return "Tag(id=$id, slug=$slug, title=$title, cover=$cover, url=$url, items=$items)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false

        if (id != other.id) return false
        if (slug != other.slug) return false
        if (title != other.title) return false
        if (cover != other.cover) return false
        if (url != other.url) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Mixes the same fields as equals using a multiplier of 31, with a null field adding 0, so
     * equal tags get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + items.hashCode()
        return result
    }
}
