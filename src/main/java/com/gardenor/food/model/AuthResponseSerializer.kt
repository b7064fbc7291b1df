/*
 * Chooses the decoder for an authentication reply: only an object with both a "token" and a "user"
 * key decodes as AuthResponse.Success, and any other object, even one with only a token, goes to
 * AuthErrorSerializer.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object AuthResponseSerializer : JsonContentPolymorphicSerializer<AuthResponse>(AuthResponse::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out AuthResponse> {
        return if (element.jsonObject.containsKey("token") && element.jsonObject.containsKey("user")) {
            AuthResponse.Success.serializer()
        } else {
            AuthErrorSerializer
        }
    }
}
