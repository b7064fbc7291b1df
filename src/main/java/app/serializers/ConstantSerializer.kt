/*
 * Gives JSON serializers that ignore whatever element they read and always return one fixed value,
 * and that write any value as an empty structure, which Json prints as {}. Subclasses supply only
 * the serial name and the constant, because all three members are final.
 */
package app.serializers

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

/**
 * Always decodes to the given constant value, whatever JSON element is read.
 */
abstract class ConstantSerializer<T : Any> constructor(
    serialName: String,
    private val value: T
) : KSerializer<T> {
    final override fun deserialize(decoder: Decoder): T {
        // Only a JsonDecoder can read a whole element of unknown shape. Any other format fails
        // here with IllegalStateException.
        check(decoder is JsonDecoder) {
            "This serializer can be used only with Json format. " +
                    "Expected Decoder to be JsonDecoder, got ${decoder::class}"
        }
        decoder.decodeJsonElement()  // consume the element, its content is not used
        return value
    }

    final override fun serialize(encoder: Encoder, value: T) {
        // The value argument is not written, so an encoded instance carries no data. Decoding
        // gives back the constant anyway.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    /**
     * This is a class descriptor with no elements, which matches the empty structure that
     * serialize writes.
     */
    final override val descriptor: SerialDescriptor = buildClassSerialDescriptor(serialName)
}
