/*
 * Encodes a java.time.Duration as a plain number of whole minutes and decodes such a number back
 * to a Duration.
 */
package app.serializers

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import java.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationAsMinutesSerializer : KSerializer<Duration> {
    override val descriptor = PrimitiveSerialDescriptor("DurationAsMinutes", PrimitiveKind.LONG)
    override fun deserialize(decoder: Decoder) = Duration.ofMinutes(decoder.decodeLong())
    /**
     * toMinutes truncates. For example, 90 seconds encode as 1 and decode as 60 seconds, so any
     * seconds part is lost on a round trip.
     */
    override fun serialize(encoder: Encoder, value: Duration) = encoder.encodeLong(value.toMinutes())
}
