package app.serializers

import h10.d_2
import h10.e_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * Reads and writes entries with Long values as alternating key and value elements, following
 * ObjectLongMapDescriptor's even/odd indices.
 */
class ObjectLongMapSerializer<K : Any> : KSerializer<e_2<K>> {
    @Suppress("UNCHECKED_CAST")
    val keySerializer: KSerializer<K> = String.serializer() as KSerializer<K>
    override val descriptor: SerialDescriptor = ObjectLongMapDescriptor(this)

    fun readEntry(
        decoder: CompositeDecoder,
        index: Int,
        builder: d_2<K>,
        checkFollows: Boolean
    ) {
        val d = descriptor
        val key: K = decoder.decodeSerializableElement(d, index, keySerializer)
        // When the decoder reports indices, the value must arrive at the key's index + 1.
        // Otherwise that index is assumed.
        val vIndex = if (checkFollows) {
            val index2 = decoder.decodeElementIndex(d)
            require(index2 == index + 1) { "Value must follow key in a map, index for key: $index, returned index for value: $index2" }
            index2
        } else {
            index + 1
        }
        val value = decoder.decodeLongElement(d, vIndex)
        // Here the value comes first and the key second.
        builder.l(value, key)
    }

    override fun deserialize(decoder: Decoder): e_2<K> = decoder.decodeStructure(descriptor) {
        decodeSequentially()
        val result: d_2<K> = e20.d_2.a.of()
        // The loop runs until DECODE_DONE, so an empty input gives an empty result.
        while (true) {
            val index = decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            readEntry(this, index, result, checkFollows = true)
        }
        result
    }

    override fun serialize(encoder: Encoder, value: e_2<K>) {
        val d = descriptor
        // The size is the entry count. For example, 3 entries use element indices 0 to 5.
        val composite = encoder.beginCollection(d, value.size())
        // keys and values are written alternately, each taking the next element index
        var index = 0
        value.e { k, v ->
            composite.encodeSerializableElement(d, index++, keySerializer, k)
            composite.encodeLongElement(d, index++, v)
        }
        composite.endStructure(d)
    }
}
