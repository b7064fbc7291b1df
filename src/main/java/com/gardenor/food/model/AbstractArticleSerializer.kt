/*
 * Picks the decoder for an article JSON object from its keys: an object with a "parts" key becomes
 * an Article, and any other object becomes a LightArticle.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object AbstractArticleSerializer : JsonContentPolymorphicSerializer<AbstractArticle>(AbstractArticle::class) {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("article")

    override fun selectDeserializer(element: JsonElement): KSerializer<out AbstractArticle> {
        // Only the presence of the key counts, so a "parts" holding null or an empty array still
        // selects Article, and an element that is not an object makes jsonObject throw.
        return if (element.jsonObject.keys.contains("parts")) Article.serializer() else LightArticle.serializer()
    }
}
