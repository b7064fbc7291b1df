/*
 * Converts an ArticlePart to and from its stored form, OriginalArticlePart, and builds an
 * ArticlePartContent from the HTML when reading. Writing always sets the parsed flag to true, so
 * content written here is later read through the lighter Jsoup path rather than parseContent. The
 * serializer keeps the Context it was built with for that parseContent call.
 */
package com.gardenor.food.model

import android.content.Context
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import markup.parseContent
import org.jsoup.Jsoup

class ArticlePartSerializer(private val context: Context) : KSerializer<ArticlePart> {
    private val serializer = OriginalArticlePart.serializer()
    override val descriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: ArticlePart) {
        // Only the HTML string of the content is kept, and the true third argument marks it as
        // already parsed.
        OriginalArticlePart(value.title, value.content?.content, true, value.recipe, photos = value.photos)
            .let { encoder.encodeSerializableValue(serializer, it) }
    }

    override fun deserialize(decoder: Decoder): ArticlePart {
        val articlePart = decoder.decodeSerializableValue(serializer)
        val content = articlePart.content
        // Parsed HTML only needs its visible text length: for example, "<p> Hi </p>" gives the
        // text "Hi" and the length 2.
        return if (articlePart.isParsed) {
            ArticlePart(
                articlePart.title,
                content?.let { html -> ArticlePartContent(html, Jsoup.parseBodyFragment(html).text().trim().length) },
                articlePart.recipe,
                photos = articlePart.photos
            )
        } else {
            // Unparsed HTML goes through parseContent with the Context and the part title.
            ArticlePart(
                articlePart.title,
                content?.let { html -> parseContent(context, html, articlePart.title) },
                articlePart.recipe,
                photos = articlePart.photos
            )
        }
    }
}
