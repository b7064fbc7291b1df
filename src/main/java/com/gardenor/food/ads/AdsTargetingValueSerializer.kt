/*
 * Chooses how to decode an AdsTargetingValue by looking at the shape of the JSON element before
 * decoding it, and sends each shape to a different serializer.
 */
package com.gardenor.food.ads

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object AdsTargetingValueSerializer :
    JsonContentPolymorphicSerializer<AdsTargetingValue>(AdsTargetingValue::class) {

    override fun selectDeserializer(element: JsonElement) = when (element) {
        is JsonArray -> AdsTargetingValueListSerializer
        is JsonNull -> NullValueSerializer
        is JsonPrimitive ->
            if (element.isString && ',' in element.content)
                AdsTargetingListSerializer
            else
                SingleValueSerializer

        is JsonObject -> error("Targeting value cannot be a JSON object")
    }
}
