/*
 * Converts a Page to and from a JSON object that maps string keys to PagePart values.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PageSerializer : KSerializer<Page> {

    private val mapSerializer = MapSerializer(String.serializer(), PagePart.serializer())

    override val descriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): Page {
        // Keys are thrown away on read, so the parts follow the key order of the input object, not
        // the numeric value of the keys.
        val map = decoder.decodeSerializableValue(mapSerializer)
        return Page(map.values.toList())
    }

    // Parts are written as a map keyed by their index
    override fun serialize(encoder: Encoder, value: Page) {
        // For example, parts [a, b] are written as {"0": a, "1": b}. The linked map keeps that
        // order when it is encoded.
        val map = value.parts.withIndex().associateTo(linkedMapOf(), { it.index.toString() to it.value })
        encoder.encodeSerializableValue(mapSerializer, map)
    }
}
