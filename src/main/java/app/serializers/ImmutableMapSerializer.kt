package app.serializers

import app.util.collections.asMapView
import app.util.collections.toListMultimap
import com.google.common.collect.ListMultimap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encoded as a map from string keys to lists of string values. Decoding turns that map into a list
 * multimap with toListMultimap.
 */
class ImmutableMapSerializer : KSerializer<ListMultimap<String, String>> {
    private val wrappedSerializer = MapSerializer(String.serializer(), ListSerializer(String.serializer()))

    override val descriptor: SerialDescriptor = wrappedSerializer.descriptor

    override fun deserialize(decoder: Decoder): ListMultimap<String, String> =
        wrappedSerializer.deserialize(decoder).toListMultimap()

    override fun serialize(encoder: Encoder, value: ListMultimap<String, String>) =
        wrappedSerializer.serialize(encoder, value.asMapView())
}
