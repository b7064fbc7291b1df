package media.extractor;

import android.util.Log;

/**
 * Holds no state; every method reads from and advances the buffer it is given.
 */
public final class Cea608SeiParser {

    /**
     * Parses SEI NAL units for CEA-608 messages and writes any found to {@code channelOutputs}.
     *
     * @param presentationTimeUs The corresponding presentation timestamp, in microseconds.
     * @param seiBuffer The buffer whose unread data is the encoded SEI NAL unit.
     * @param channelOutputs One {@link TrackOutput} per CEA-608 channel into which parsed
     *     messages should be written.
     */
    public static void parseSeiNalUnits(
            long presentationTimeUs, common.ParsableByteArray seiBuffer, TrackOutput[] channelOutputs) {
        while (seiBuffer.limit - seiBuffer.position > 1 /* last byte will be rbsp_trailing_bits */) {
            // Type and size are each a run of 0xFF bytes plus one final byte, all summed: FF FF 04
            // gives 255 + 255 + 4 = 514.
            int b, payloadType = 0;
            do {
                // The buffer ended inside the field. A truncated type also leaves no bytes for the
                // size, so the size becomes -1 and the rest of the unit is dropped.
                if (seiBuffer.limit - seiBuffer.position == 0) {
                    payloadType = -1;
                    break;
                }

                b = seiBuffer.readUnsignedByte();
                payloadType += b;
            } while (b == 0xFF);

            int payloadSize = 0;
            do {
                if (seiBuffer.limit - seiBuffer.position == 0) {
                    payloadSize = -1;
                    break;
                }

                b = seiBuffer.readUnsignedByte();
                payloadSize += b;
            } while (b == 0xFF);

            // Computed before the payload is read, so the jump below lands on the next message
            // however many bytes the caption parse consumed.
            int nextPayloadPosition = seiBuffer.position + payloadSize;

            // A truncated size, or one larger than the bytes left, discards the rest of the unit.
            if (payloadSize == -1 || payloadSize > seiBuffer.limit - seiBuffer.position) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == 4 /* payload_type == user_data_registered_itu_t_t35 */
                    && payloadSize >= 8) {
                // The largest header (country 1, provider 2, identifier 4, type code 1) is 8
                // bytes, which the payloadSize check above guarantees.
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                // Provider 0x31 carries a four-byte identifier before the type code; 0x2F has one
                // extra byte after it.
                int userIdentifier = 0;
                if (providerCode == 0x31) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 0x2F) {
                    seiBuffer.skipBytes(1);
                }
                // Only country 0xB5 with provider 0x31 or 0x2F, type code 0x03 and, for 0x31, the
                // matching identifier is parsed.
                boolean messageIsSupportedCeaCaption =
                        countryCode == 0xB5
                                ? providerCode == 0x31 || providerCode == 0x2F
                                : false;

                messageIsSupportedCeaCaption &= userDataTypeCode == 0x03;
                if (providerCode == 0x31) {
                    messageIsSupportedCeaCaption &= userIdentifier == 0x47413934;
                }

                if (messageIsSupportedCeaCaption) {
                    // We have a user_data_registered_itu_t_t35 SEI message with the CEA-608 caption
                    // decoder's provider code and an appropriate data identifier.
                    parseCaptionPayload(presentationTimeUs, seiBuffer, channelOutputs);
                }
            }

            // Also skips whatever remains after a caption payload or an unsupported message.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    /**
     * Writes the caption data that follows the current position to every output. Nothing is
     * written unless the header's process flag (0x40) is set.
     */
    public static void parseCaptionPayload(
            long timeUs, common.ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        int ccDataHeader = seiBuffer.readUnsignedByte();
        boolean processCcData = (ccDataHeader & 0x40) != 0;
        if (!processCcData) {
            return;
        }

        seiBuffer.skipBytes(1); // Skip over em_data
        // Each caption is sent as three bytes.
        int byteCount = (ccDataHeader & 0x1F) * 3;
        // Example: header 0x45 has the process flag set and a count of 5, giving 15 bytes.
        int initialPosition = seiBuffer.position;
        for (TrackOutput output : outputs) {
            // Rewinds so every output receives the same bytes.
            seiBuffer.setPosition(initialPosition);
            output.sampleData(byteCount, seiBuffer);
            // With a time of Long.MIN_VALUE + 1, the data is still written but no sample metadata
            // is.
            if (timeUs != -9223372036854775807L) {
                output.sampleMetadata(timeUs, 1, byteCount, 0, null);
            }
        }
    }
}
