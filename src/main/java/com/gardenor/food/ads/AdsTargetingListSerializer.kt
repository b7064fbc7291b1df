/*
 * Lets a targeting list travel as one comma-separated JSON string while the wrapped list
 * serializer still works on a JSON array. Decoding splits the string into array items, and
 * encoding joins the array items back together with commas.
 */
package com.gardenor.food.ads

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

object AdsTargetingListSerializer :
    JsonTransformingSerializer<AdsTargetingValue.List>(AdsTargetingValueListSerializer) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        require(element is JsonPrimitive)
        // No trimming is done, so "a, b" becomes the items "a" and " b", keeping the space after
        // the comma.
        return element.content
            .splitToSequence(',')
            .map { JsonPrimitive(it) }
            .toList()
            .let { JsonArray(it) }
    }

    override fun transformSerialize(element: JsonElement): JsonElement {
        require(element is JsonArray)
        return JsonPrimitive(element.joinToString(",") {
            (it as JsonPrimitive).content
        })
    }
}
