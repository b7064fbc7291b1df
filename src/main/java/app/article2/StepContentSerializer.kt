package app.article2

import com.gardenor.food.model.StepContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.util2.SharedUtils
import kotlin.jvm.internal.k_2

/**
 * Stored as the original string. Decoding rebuilds the value from that string through k_2.k.
 */
internal object StepContentSerializer : KSerializer<StepContent> {

    override val descriptor = SharedUtils.createPrimitiveDescriptor("StepContent", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = k_2.k(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: StepContent) = encoder.encodeString(value.originalContent)
}
