package app.article2

import com.gardenor.food.model.Page
import com.gardenor.food.model.PageSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

internal object PageJsonTransformer : JsonTransformingSerializer<Page>(PageSerializer) {

    // Retrieves the json object attached to each key and keeps them in the map;
    // entries whose value is not a json object are dropped.
    override fun transformDeserialize(element: JsonElement) = if (element is JsonObject) {
        JsonObject(element.mapNotNull { (key, value) -> (value as? JsonObject)?.let { key to it } }.toMap())
    } else {
        element
    }
}
