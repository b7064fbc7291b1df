/*
 * Serializes the targeting Null case as a bare null. Encoding writes only a null marker. Decoding
 * consumes a null marker and returns the shared Null object. The descriptor is a class descriptor
 * named NullValue that has no elements.
 */
package com.gardenor.food.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NullValueSerializer : KSerializer<AdsTargetingValue.Null> {
    private val nullDescriptor =
        buildClassSerialDescriptor("NullValue")

    override fun deserialize(decoder: Decoder): AdsTargetingValue.Null {
        // The null marker is consumed so that the decoder moves past it before the result is
        // returned.
        decoder.decodeNull()
        return AdsTargetingValue.Null
    }

    override fun serialize(encoder: Encoder, value: AdsTargetingValue.Null) {
        encoder.encodeNull()
    }

    override val descriptor: SerialDescriptor
        get() = nullDescriptor
}
