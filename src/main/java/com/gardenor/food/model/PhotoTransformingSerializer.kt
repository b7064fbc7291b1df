/*
 * Accepts a photo either as a full object or as a single primitive. Serialization is left as the
 * generated Photo serializer does it.
 */
package com.gardenor.food.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

object PhotoTransformingSerializer : JsonTransformingSerializer<Photo>(Photo.serializer()) {

    // A bare primitive is taken as the photo url
    override fun transformDeserialize(element: JsonElement) =
        when (element) {
            is JsonPrimitive -> JsonObject(
                mapOf(
                    "url" to JsonPrimitive(element.content),
                ),
            )
            else -> element
        }
}
