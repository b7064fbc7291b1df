/*
 * Lets StepContent appear as a plain string field in kotlinx.serialization, under a primitive
 * STRING descriptor named StepContent.
 */
package app.article2

import com.gardenor.food.model.StepContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

/**
 * Stored as the original string. Decoding rebuilds the value from that string through
 * StepContent.fromHtml.
 */
internal object StepContentSerializer : KSerializer<StepContent> {

    override val descriptor = PrimitiveSerialDescriptor("StepContent", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = StepContent.fromHtml(decoder.decodeString())

    /**
     * Only originalContent is written, so any other StepContent state must be rebuildable from
     * that string by fromHtml.
     */
    override fun serialize(encoder: Encoder, value: StepContent) = encoder.encodeString(value.originalContent)
}
