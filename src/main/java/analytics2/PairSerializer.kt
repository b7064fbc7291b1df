/*
 * Serializes a Pair as a structure of two elements. The first element, named "index", always uses
 * the String serializer. The second, "value", uses the serializer passed to the constructor.
 * Encoding writes both elements in order. Decoding accepts them in whatever order the decoder
 * reports them and then checks that both arrived.
 */
package analytics2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class PairSerializer<A, B>(private val secondSerializer: KSerializer<B>) : KSerializer<Pair<A, B>> {

    /**
     * The first serializer is String whatever A is, so A has to be String for the cast values to
     * fit.
     */
    @Suppress("UNCHECKED_CAST")
    private val firstSerializer: KSerializer<A> = String.serializer() as KSerializer<A>

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("Pair") {
            element("index", firstSerializer.descriptor)
            element("value", secondSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: Pair<A, B>) {
        val composite = encoder.beginStructure(descriptor)

        composite.encodeSerializableElement(descriptor, 0, firstSerializer, value.first)
        composite.encodeSerializableElement(descriptor, 1, secondSerializer, value.second)

        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Pair<A, B> {
        val dec = decoder.beginStructure(descriptor)
        dec.decodeSequentially()
        // Both start as the sentinel, so an element that decoded to null can be told apart from
        // one that never arrived.
        var k: Any? = LoggingComponents.lock
        var v: Any? = LoggingComponents.lock
        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> k = dec.decodeSerializableElement(descriptor, 0, firstSerializer, null)
                1 -> v = dec.decodeSerializableElement(descriptor, 1, secondSerializer, null)
                else -> throw SerializationException("Invalid index : $i")
            }
        }
        dec.endStructure(descriptor)
        // The check is by identity against the sentinel. For example, input that holds only
        // 'value' leaves k untouched and fails here.
        if (k === LoggingComponents.lock) throw SerializationException("Element 'index' is missing")
        if (v === LoggingComponents.lock) throw SerializationException("Element 'value' is missing")
        return Pair(k as A, v as B)
    }
}
