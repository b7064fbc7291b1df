/*
 * Serializes a PossibleHtmlString as a primitive string named possibleHtmlString. Encoding writes
 * only its original text, and decoding wraps the read string in a new PossibleHtmlString.
 */
package app.article2

import com.gardenor.food.model.PossibleHtmlString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

internal object PossibleHtmlStringSerializer : KSerializer<PossibleHtmlString> {

    override val descriptor = PrimitiveSerialDescriptor("possibleHtmlString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = PossibleHtmlString(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: PossibleHtmlString) = encoder.encodeString(value.original)
}
