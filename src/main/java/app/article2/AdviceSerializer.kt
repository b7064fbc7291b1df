/*
 * Serializes an Advice as a plain string. Encoding writes only originalContent, and decoding
 * re-parses that string through AdviceParser with the given resolver. As a result, the styled text
 * and its deeplink spans are rebuilt on every read.
 */
package app.article2

import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.Advice
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.util2.SharedUtils

internal class AdviceSerializer(
    private val pathManager: DeeplinkResolver,
) : KSerializer<Advice> {

    override val descriptor = SharedUtils.createPrimitiveDescriptor("Advice", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = AdviceParser.parseAdvice(decoder.decodeString(), pathManager)

    override fun serialize(encoder: Encoder, value: Advice) = encoder.encodeString(value.originalContent)
}
