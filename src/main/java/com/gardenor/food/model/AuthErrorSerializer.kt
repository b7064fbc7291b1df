/*
 * Reads and writes an AuthResponse.Error as the bare Error it wraps, so the JSON holds the error
 * fields directly, with no wrapper object.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AuthErrorSerializer : KSerializer<AuthResponse.Error> {
    private val errorSerializer = Error.serializer()

    /**
     * Reusing the descriptor of Error keeps the shape identical to a plain Error.
     */
    override val descriptor = errorSerializer.descriptor

    override fun serialize(encoder: Encoder, value: AuthResponse.Error) {
        encoder.encodeSerializableValue(errorSerializer, value.error)
    }

    override fun deserialize(decoder: Decoder): AuthResponse.Error {
        return AuthResponse.Error(decoder.decodeSerializableValue(errorSerializer))
    }
}
