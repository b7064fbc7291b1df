/*
 * Sorts a generic reply into DefaultResponse.Error or DefaultResponse.Success by a boolean flag in
 * its JSON object.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject

object DefaultResponseSerializer : JsonContentPolymorphicSerializer<DefaultResponse>(DefaultResponse::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out DefaultResponse> {
        // An unquoted false in "result", or else in "success", marks an error
        return if ((element.jsonObject["result"] as? JsonPrimitive ?: element.jsonObject["success"] as? JsonPrimitive)
                ?.let { !it.isString && it.booleanOrNull == false } == true
        ) {
            // For example, {"result": false} and {"success": false} land here, but {"result":
            // "false"} does not. A "result" that is not a primitive falls back to "success", and
            // {"result": true, "success": false} is not an error because "result" is read first.
            DefaultResponse.Error.serializer()
        } else {
            // Every other case becomes Success, including missing flags, a true flag and JSON
            // null.
            DefaultResponse.Success.serializer()
        }
    }
}
