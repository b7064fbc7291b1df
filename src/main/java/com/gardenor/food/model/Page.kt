/*
 * Wraps an ordered list of page parts, which is serialized to JSON through PageJsonTransformer.
 * For Parcel transport, the part count is written first, followed by each part in turn.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.article2.PageJsonTransformer
import kotlinx.serialization.Serializable

@Serializable(with = PageJsonTransformer::class)
class Page(
    val parts: List<PagePart>
) : Parcelable {

    /**
     * Each part writes its own data through PagePart.writeToParcel, so an empty page writes only
     * the count 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(parts.size)
        parts.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Page) return false

        if (parts != other.parts) return false

        return true
    }

    override fun hashCode(): Int = parts.hashCode()

    override fun toString(): String {
        return "Page(parts=$parts)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = PageCreator()
    }

    class PageCreator : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // Reads the count that was written first, then decodes exactly that many parts with
            // PagePart.CREATOR in the same order; a count of 3 consumes three consecutive part
            // records.
            val length = parcel.readInt()
            return Page(
                ArrayList<PagePart>(length).apply {
                    repeat(length) {
                        add(PagePart.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }
}
