/*
 * Serializes the targeting Value case as its bare string under a primitive STRING descriptor named
 * SingleValue. This way the wrapper adds no object structure to the output. Decoding reads one
 * string and wraps it, and encoding writes the wrapped string back out.
 */
package com.gardenor.food.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SingleValueSerializer : KSerializer<AdsTargetingValue.Value> {
    private val singleValueDescriptor =
        PrimitiveSerialDescriptor("SingleValue", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): AdsTargetingValue.Value {
        // Any non-string token fails inside decodeString rather than here.
        return AdsTargetingValue.Value(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: AdsTargetingValue.Value) {
        encoder.encodeString(value.value)
    }

    override val descriptor: SerialDescriptor
        get() = singleValueDescriptor
}
