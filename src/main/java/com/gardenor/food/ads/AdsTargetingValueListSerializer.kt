/*
 * Converts AdsTargetingValue.List to and from a plain list of strings by handing every call to a
 * kotlinx ListSerializer of String, so in JSON the value is just an array of strings.
 */
package com.gardenor.food.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdsTargetingValueListSerializer : KSerializer<AdsTargetingValue.List> {

    private val listSerializer = ListSerializer(String.serializer())

    /**
     * The descriptor is the list's own, so formats see a string list rather than a wrapper object.
     */
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun serialize(
        encoder: Encoder,
        value: AdsTargetingValue.List
    ) = listSerializer.serialize(encoder, value.values)

    override fun deserialize(decoder: Decoder) =
        AdsTargetingValue.List(listSerializer.deserialize(decoder))
}
