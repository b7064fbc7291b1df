/*
 * Holds one labelled section of a page with its content items and tags. It can be read from
 * serialized data, where the tags sit under the key "cta", and passed between Android components
 * as a Parcelable. writeToParcel and PagePartCreator must agree on one layout: the label, then the
 * content count and items, then the tag count and tags. Equality and hashing cover all three
 * fields.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PagePart(
    val label: String,
    val content: List<PageContent> = emptyList(),
    @SerialName("cta")
    val tags: List<Tag> = emptyList(),
) : Parcelable {

    /**
     * Content items go through writeParcelable, which also records each item's class so
     * readParcelable can rebuild it. Tags are written bare through Tag's own writeToParcel, so
     * they can only be read back as Tag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeInt(content.size)
        for (element in content) {
            dest.writeParcelable(element, flags)
        }
        dest.writeInt(tags.size)
        for (element in tags) {
            element.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagePart) return false

        if (label != other.label) return false
        if (content != other.content) return false
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + tags.hashCode()
        return result
    }

    override fun toString() =
        "PagePart(label=$label, content=$content, tags=$tags)"

    companion object {
        @JvmField
        val CREATOR = PagePartCreator()
    }

    class PagePartCreator : Parcelable.Creator<PagePart> {

        override fun createFromParcel(source: Parcel): PagePart {
            // A null label in the parcel throws here, because the constructor needs a non-null
            // label.
            val label = source.readString()!!
            // Each list is written as its size followed by its elements
            val contentSize = source.readInt()
            val content = ArrayList<PageContent>(contentSize)
            for (i in 0 until contentSize) {
                // The class loader of PagePart resolves the recorded item class, and a null item
                // throws.
                content.add(source.readParcelable<PageContent>(PagePart::class.java.classLoader)!!)
            }
            val tagsSize = source.readInt()
            val tags = ArrayList<Tag>(tagsSize)
            for (i in 0 until tagsSize) {
                tags.add(Tag.CREATOR.createFromParcel(source))
            }
            return PagePart(
                label = label,
                content = content,
                tags = tags
            )
        }

        /**
         * Returns slots filled with null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int) = Array<PagePart?>(size, { null })
    }
}
