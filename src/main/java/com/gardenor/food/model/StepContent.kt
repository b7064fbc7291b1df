/*
 * Holds a step's text in two forms, the source HTML string and the styled text derived from it,
 * together with the source of the first image. fromHtml builds one from HTML, and
 * StepContentSerializer handles serialization. Parcelling writes originalContent, convertedContent
 * and imageUrl in that order, and StepContentCreator reads them back in the same order. Equality
 * and hash code cover all three fields.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import app.article2.StepContentSerializer
import kotlinx.serialization.Serializable

@Serializable(StepContentSerializer::class)
class StepContent(
        val originalContent: String,
        val convertedContent: CharSequence,
        val imageUrl: String?
) : Parcelable {

    override fun toString(): String {
        return "StepContent(originalContent=$originalContent, convertedContent=$convertedContent, imageUrl=$imageUrl)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(originalContent)
            // TextUtils.writeToParcel carries the text along with its parcelable spans, so the
            // styling survives. It must be read back with TextUtils.CHAR_SEQUENCE_CREATOR.
            TextUtils.writeToParcel(convertedContent, out, flags)
            writeString(imageUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepContent> = StepContent.StepContentCreator()

        /**
         * The step's HTML as styled text. Its first inline image becomes imageUrl and is taken out
         * of the text, as are the other images: "<p>Mix</p><img src="a.jpg">" gives "Mix" and
         * "a.jpg".
         */
        fun fromHtml(content: String): StepContent {
            val text = SpannableString(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY))
            val images = text.getSpans(0, text.length, ImageSpan::class.java)
            // With no image spans, firstOrNull gives null and imageUrl stays null.
            val imageUrl = images.firstOrNull()?.source
            images.forEach { text.removeSpan(it) }
            // Html.fromHtml puts U+FFFC where each image stood. Trimming that character along with
            // whitespace removes markers and blank lines only at the two ends, so a marker between
            // paragraphs stays in the text.
            return StepContent(content, text.trim { it.isWhitespace() || it == '\uFFFC' }, imageUrl)
        }
    }

    class StepContentCreator : Parcelable.Creator<StepContent> {
        override fun createFromParcel(parcel: Parcel): StepContent {
            with(parcel) {
                return StepContent(
                        originalContent = readString()!!,
                        convertedContent = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this),
                        imageUrl = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<StepContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepContent) return false

        if (originalContent != other.originalContent) return false
        if (convertedContent != other.convertedContent) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = originalContent.hashCode()
        result = 31 * result + convertedContent.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }
}
