/*
 * Stores a FilterOptions.Count as its counts map alone, written with ObjectLongMapSerializer over
 * String keys, so the JSON holds the map itself rather than an object that wraps it.
 */
package com.gardenor.food.model

import app.serializers.ObjectLongMapSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FilterOptionsCountSerializer : KSerializer<FilterOptions.Count> {
    private val valueSerializer = ObjectLongMapSerializer(String.serializer())

    /**
     * Sharing the descriptor of the map serializer gives Count the same schema as that map.
     */
    override val descriptor = valueSerializer.descriptor

    override fun serialize(encoder: Encoder, value: FilterOptions.Count) {
        encoder.encodeSerializableValue(valueSerializer, value.counts)
    }

    override fun deserialize(decoder: Decoder): FilterOptions.Count {
        return FilterOptions.Count(decoder.decodeSerializableValue(valueSerializer))
    }
}
