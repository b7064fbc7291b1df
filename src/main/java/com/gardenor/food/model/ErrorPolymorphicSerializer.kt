/*
 * Chooses an Error subtype from the keys present. "errors" wins over "message", so an object with
 * both keys is Complex, one with only "message" is Simple, and any other object is Unknown.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object ErrorPolymorphicSerializer : JsonContentPolymorphicSerializer<Error>(Error::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out Error> {
        return when {
            element.jsonObject.containsKey("errors") -> Error.Complex.serializer()
            element.jsonObject.containsKey("message") -> Error.Simple.serializer()
            else -> Error.Unknown.serializer()
        }
    }
}
