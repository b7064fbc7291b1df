/*
 * Serializes an Eclipse Collections ObjectLongMap as a map with Long values, using the given key
 * serializer and ObjectLongMapDescriptor for the element layout. serialize writes each key and its
 * value as consecutive elements. deserialize reads element indices until done and hands each key
 * index to readEntry, which pairs the key with the value that follows it. The result is a fresh
 * mutable map returned under the read-only type.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import org.eclipse.collections.api.map.primitive.MutableObjectLongMap
import org.eclipse.collections.api.map.primitive.ObjectLongMap
import org.eclipse.collections.impl.factory.primitive.ObjectLongMaps

class ObjectLongMapSerializer<K : Any>(val keySerializer: KSerializer<K>) : KSerializer<ObjectLongMap<K>> {
    override val descriptor: SerialDescriptor = ObjectLongMapDescriptor(this)

    /**
     * Reads the key at index and its Long value at index + 1, then puts the pair into builder. A
     * repeated key overwrites the earlier value.
     */
    fun readEntry(
        decoder: CompositeDecoder,
        index: Int,
        builder: MutableObjectLongMap<K>,
        checkFollows: Boolean
    ) {
        val key: K = decoder.decodeSerializableElement(descriptor, index, keySerializer)
        // When checking, the index the decoder reports for the value must be exactly one after the
        // key's index. For example, key 2 followed by index 4 fails with IllegalArgumentException.
        // Without checking, index + 1 is assumed.
        val vIndex = if (checkFollows) {
            val valueIndex = decoder.decodeElementIndex(descriptor)
            require(valueIndex == index + 1) { "Value must follow key in a map, index for key: $index, returned index for value: $valueIndex" }
            valueIndex
        } else {
            index + 1
        }
        val value = decoder.decodeLongElement(descriptor, vIndex)
        builder.put(key, value)
    }

    override fun deserialize(decoder: Decoder): ObjectLongMap<K> = decoder.decodeStructure(descriptor) {
        decodeSequentially()
        val result: MutableObjectLongMap<K> = ObjectLongMaps.mutable.empty()
        while (true) {
            val index = decodeElementIndex(descriptor)
            // DECODE_DONE ends the loop. Every other index is a key index, because readEntry
            // consumes the matching value index itself.
            if (index == CompositeDecoder.DECODE_DONE) break
            readEntry(this, index, result, checkFollows = true)
        }
        result
    }

    override fun serialize(encoder: Encoder, value: ObjectLongMap<K>) {
        // The size passed here is the number of entries, not the number of key and value elements.
        val composite = encoder.beginCollection(descriptor, value.size())
        // keys and values are written alternately, each taking the next element index
        var index = 0
        // For a map {a=1, b=2} this emits key a at index 0, value 1 at index 1, key b at index 2
        // and value 2 at index 3, in the map's iteration order.
        value.forEachKeyValue { k, v ->
            composite.encodeSerializableElement(descriptor, index++, keySerializer, k)
            composite.encodeLongElement(descriptor, index++, v)
        }
        composite.endStructure(descriptor)
    }
}
