package app.serializers

import app.util.collections.asMapView
import app.util.collections.toListMultimap
import com.google.common.collect.j1_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encoded as a map from string keys to nullable string values. Decoding turns that map into a list
 * multimap with toListMultimap.
 */
class ImmutableMapSerializer<K, V> : KSerializer<j1_2<K, V>> {
    private val wrappedSerializer = MapSerializer(String.serializer(), String.serializer().nullable)

    override val descriptor: SerialDescriptor = wrappedSerializer.descriptor

    override fun deserialize(decoder: Decoder): j1_2<K, V> =
        wrappedSerializer.deserialize(decoder).toListMultimap()

    override fun serialize(encoder: Encoder, value: j1_2<K, V>) =
        wrappedSerializer.serialize(encoder, value.asMapView())
}
