/*
 * Reshapes incoming JSON so that ImmutableMapSerializer can decode it into a ListMultimap of
 * strings.
 */
package app.article2

import app.serializers.ImmutableMapSerializer
import com.google.common.collect.ListMultimap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

object MultimapSerializer : JsonTransformingSerializer<ListMultimap<String, String>>(ImmutableMapSerializer()) {
    // Single primitive values are wrapped into one-element arrays
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // Example: {"a":"x","b":["y","z"]} becomes {"a":["x"],"b":["y","z"]}, so every key holds a
        // list; JsonNull is a JsonPrimitive, so a null value becomes [null].
        return if (element is JsonObject) {
            JsonObject(
                element.mapValues { (_, value) ->
                    if (value is JsonPrimitive) JsonArray(listOf(value)) else value
                }
            )
        } else {
            // Non-object elements are passed through unchanged.
            element
        }
    }
}
