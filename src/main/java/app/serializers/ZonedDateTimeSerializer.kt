/*
 * Encodes a ZonedDateTime as an ISO date-time string and parses such strings back.
 */
package app.serializers

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)
    /**
     * The text must carry an offset or a zone ID. Text with neither cannot form a ZonedDateTime
     * and fails with DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime = ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_DATE_TIME)
    /**
     * Formatting writes the offset, and for region zones it also writes the zone ID in brackets,
     * so the zone survives a round trip.
     */
    override fun serialize(encoder: Encoder, value: ZonedDateTime) = encoder.encodeString(value.format(DateTimeFormatter.ISO_DATE_TIME))
}
