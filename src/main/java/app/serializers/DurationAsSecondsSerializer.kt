/*
 * Encodes a Duration as a fractional number of seconds and decodes that number back with
 * nanosecond resolution.
 */
package app.serializers

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import java.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationAsSecondsSerializer : KSerializer<Duration> {
    override val descriptor = PrimitiveSerialDescriptor("DurationAsSeconds", PrimitiveKind.DOUBLE)

    /**
     * The double is scaled to nanoseconds and then truncated toward zero by toLong. For example,
     * 1.5 becomes 1_500_000_000 ns, and 1.0000000009 becomes 1_000_000_000 ns.
     */
    override fun deserialize(decoder: Decoder): Duration =
        Duration.ofNanos((decoder.decodeDouble() * 1_000_000_000.0).toLong())

    /**
     * The whole seconds are added to the nano fraction. For example, 2 s and 250_000_000 ns encode
     * as 2.25.
     */
    override fun serialize(encoder: Encoder, value: Duration) =
        encoder.encodeDouble(value.seconds + value.nano / 1_000_000_000.0)
}
