/*
 * Decodes one SCTE-35 splice_info_section held in a ByteBuffer into a Metadata wrapping a single
 * splice command. P first keeps a timestamp adjuster in step with the input, then parses the fixed
 * header with the bit reader to get pts_adjustment, the command length and the command type. The
 * byte reader, pointed at the same bytes and moved past the 14 header bytes, reads the command
 * body, and the type picks which command class is built. Times read from the section are stored
 * together with the value the adjuster derives from them.
 */
package app.scte35;

import android.support.v4.media.b_2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import ge.c_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kf.b0_2;
import kf.t_2;
import kf.u_2;

public final class SpliceInfoDecoder extends b_2 {
    /**
     * Both readers are reused across calls and re-pointed at each new buffer, the bit reader for
     * the header and the byte reader for the command body.
     */
    public final t_2 bitReader = new t_2();
    public final u_2 byteReader = new u_2();
    /**
     * Kept between calls so one adjuster serves every section until the input's j stops matching
     * it.
     */
    public b0_2 timestampAdjuster;

    /**
     * Reads byteBuffer.array() from index 0 up to limit(), so the buffer must be array-backed with
     * the section starting at the array's first byte.
     */
    @Override
    public final Metadata P(c_2 decoderInput, ByteBuffer byteBuffer) {
        // A new adjuster is built on the first call or when the input's j differs from the
        // adjuster's d(); it is created from f and then given f minus j.
        if (this.timestampAdjuster == null || decoderInput.j != this.timestampAdjuster.d()) {
            b0_2 timestampAdjuster = new b0_2(decoderInput.f);
            this.timestampAdjuster = timestampAdjuster;
            timestampAdjuster.a(decoderInput.f - decoderInput.j);
        }
        byte[] array = byteBuffer.array();
        int limit = byteBuffer.limit();
        u_2 parsableByteArray = this.byteReader;
        parsableByteArray.z(limit, array);
        t_2 bitArray = this.bitReader;
        bitArray.j(limit, array);
        // Skips table_id, the two indicator bits, two reserved bits, section_length,
        // protocol_version, encrypted_packet and encryption_algorithm (8+1+1+2+12+8+1+6 = 39
        // bits), then combines one bit shifted left by 32 with the next 32 bits into the 33-bit
        // pts_adjustment.
        bitArray.m(39);
        long ptsAdjustment = ((long) bitArray.g(1) << 32) | bitArray.g(32);
        // Skips cw_index and tier (8+12 bits); after the 12-bit length and 8-bit type the header
        // totals 39+33+20+12+8 = 112 bits, the 14 bytes skipped below.
        bitArray.m(20);
        int commandLength = bitArray.g(12);
        int commandType = bitArray.g(8);
        // Skip the header bytes already read through the bit reader.
        parsableByteArray.C(14);
        SpliceCommand spliceCommand = null;
        // Type 0 is splice_null, 255 private_command, 4 splice_schedule, 5 splice_insert and 6
        // time_signal; any other type leaves the command null.
        if (commandType != 0) {
            if (commandType != 255) {
                if (commandType != 4) {
                    if (commandType != 5) {
                        if (commandType != 6) {
                            spliceCommand = null;
                        } else {
                            b0_2 adjuster = this.timestampAdjuster;
                            // The splice time is read from the byte reader using ptsAdjustment,
                            // and both it and the adjuster's value for it are stored.
                            long ptsTime = TimeSignalCommand.b(ptsAdjustment, parsableByteArray);
                            spliceCommand = new TimeSignalCommand(ptsTime, adjuster.b(ptsTime));
                        }
                    } else {
                        b0_2 adjuster = this.timestampAdjuster;
                        long spliceEventId = parsableByteArray.s();
                        // Only the top bit of this byte is used, as splice_event_cancel_indicator.
                        boolean spliceEventCancelIndicator = (parsableByteArray.r() & 128) != 0;
                        List<SpliceInsertCommand.b_2> componentSplices = Collections.emptyList();
                        if (!spliceEventCancelIndicator) {
                            int flags = parsableByteArray.r();
                            boolean outOfNetworkIndicator = (flags & 128) != 0;
                            // Long.MIN_VALUE + 1 marks an unset time and stays in every time field
                            // the section leaves out.
                            long timeUnset = -9223372036854775807L;
                            boolean programSpliceFlag = (flags & 64) != 0;
                            boolean durationFlag = (flags & 32) != 0;
                            boolean spliceImmediateFlag = (flags & 16) != 0;
                            // A program-wide time is read only when program_splice_flag is set and
                            // splice_immediate_flag is clear, since an immediate splice carries no
                            // time.
                            long programSplicePts = (!programSpliceFlag || spliceImmediateFlag) ? timeUnset : TimeSignalCommand.b(ptsAdjustment, parsableByteArray);
                            // Without program_splice_flag the splice is per component: a count
                            // byte, then for each component a tag byte and, unless immediate, its
                            // own splice time.
                            if (!programSpliceFlag) {
                                int componentCount = parsableByteArray.r();
                                ArrayList arrayList = new ArrayList(componentCount);
                                for (int i = 0; i < componentCount; i++) {
                                    int componentTag = parsableByteArray.r();
                                    long componentSplicePts = !spliceImmediateFlag ? TimeSignalCommand.b(ptsAdjustment, parsableByteArray) : timeUnset;
                                    arrayList.add(new SpliceInsertCommand.b_2(componentTag, componentSplicePts, adjuster.b(componentSplicePts)));
                                }
                                componentSplices = arrayList;
                            }
                            boolean autoReturn = false;
                            long breakDurationUs = timeUnset;
                            if (durationFlag) {
                                long firstByte = parsableByteArray.r();
                                autoReturn = (128 & firstByte) != 0;
                                // break_duration is 33 bits of 90 kHz ticks: the low bit of the
                                // first byte (its top bit is auto_return) joins the next 32 bits,
                                // and *1000/90 gives microseconds, e.g. 2,700,000 ticks becomes
                                // 30,000,000 us.
                                breakDurationUs = ((((firstByte & 1) << 32) | parsableByteArray.s()) * 1000) / 90;
                            }
                            int uniqueProgramId = parsableByteArray.w();
                            int availNum = parsableByteArray.r();
                            int availsExpected = parsableByteArray.r();
                            spliceCommand = new SpliceInsertCommand(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator, programSpliceFlag, spliceImmediateFlag, programSplicePts, adjuster.b(programSplicePts), componentSplices, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected);
                        } else {
                            // A cancelled event carries no further fields, so flags, times and
                            // counts take unset or zero defaults, and the adjusted time is
                            // computed from the unset value.
                            spliceCommand = new SpliceInsertCommand(spliceEventId, spliceEventCancelIndicator, false, false, false, -9223372036854775807L, adjuster.b(-9223372036854775807L), componentSplices, false, -9223372036854775807L, 0, 0, 0);
                        }
                    }
                } else {
                    // splice_schedule is a count byte and that many events, laid out like an
                    // insert but with a raw UTC time from s() in place of a splice time and no
                    // immediate flag.
                    int eventCount = parsableByteArray.r();
                    ArrayList events = new ArrayList(eventCount);
                    for (int i = 0; i < eventCount; i++) {
                        long spliceEventId = parsableByteArray.s();
                        boolean spliceEventCancelIndicator = (parsableByteArray.r() & 128) != 0;
                        // These defaults are what a cancelled event keeps, since the reads below
                        // are skipped for it.
                        ArrayList componentSplices = new ArrayList();
                        boolean outOfNetworkIndicator = false;
                        boolean programSpliceFlag = false;
                        boolean autoReturn = false;
                        long utcSpliceTime = -9223372036854775807L;
                        long breakDurationUs = -9223372036854775807L;
                        int uniqueProgramId = 0;
                        int availNum = 0;
                        int availsExpected = 0;
                        if (!spliceEventCancelIndicator) {
                            int flags = parsableByteArray.r();
                            outOfNetworkIndicator = (flags & 128) != 0;
                            programSpliceFlag = (flags & 64) != 0;
                            boolean durationFlag = (flags & 32) != 0;
                            if (programSpliceFlag) {
                                utcSpliceTime = parsableByteArray.s();
                            }
                            if (!programSpliceFlag) {
                                int componentCount = parsableByteArray.r();
                                componentSplices = new ArrayList(componentCount);
                                for (int j = 0; j < componentCount; j++) {
                                    int componentTag = parsableByteArray.r();
                                    componentSplices.add(new SpliceScheduleCommand.b_2(componentTag, parsableByteArray.s()));
                                }
                            }
                            if (durationFlag) {
                                long firstByte = parsableByteArray.r();
                                autoReturn = (128 & firstByte) != 0;
                                breakDurationUs = ((((firstByte & 1) << 32) | parsableByteArray.s()) * 1000) / 90;
                            }
                            uniqueProgramId = parsableByteArray.w();
                            availNum = parsableByteArray.r();
                            availsExpected = parsableByteArray.r();
                        }
                        events.add(new SpliceScheduleCommand.c_2(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator, programSpliceFlag, componentSplices, utcSpliceTime, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected));
                    }
                    spliceCommand = new SpliceScheduleCommand(events);
                }
            } else {
                // private_command holds the identifier and then commandLength minus its 4 bytes of
                // private data; a commandLength below 4 makes the size negative and throws
                // NegativeArraySizeException.
                long identifier = parsableByteArray.s();
                byte[] privateBytes = new byte[commandLength - 4];
                parsableByteArray.b(0, privateBytes, privateBytes.length);
                spliceCommand = new PrivateCommand(identifier, privateBytes, ptsAdjustment);
            }
        } else {
            spliceCommand = new SpliceNullCommand();
        }
        // An unknown type yields an empty Metadata rather than null.
        return spliceCommand == null ? new Metadata(new Metadata.Entry[0]) : new Metadata(spliceCommand);
    }
}
