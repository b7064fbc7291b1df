/*
 * Maps seek times to byte offsets for a stream read at a constant bitrate, so time and position
 * convert linearly. The constructor derives the data size and duration once, using -1 and the
 * unset time sentinel when the end position is unknown. getSeekPoints turns a time into a
 * block-aligned offset and clamps it into the data. It then converts that offset back to the time
 * it really represents. When that time falls before the request, it adds the following block as a
 * second point.
 */
package media.extractor;

public class BitrateSeekMap implements SeekMap {
    public final long dataStartPosition;
    public final int blockSize;
    public final long dataSize;
    public final long dataEndPosition;
    public final long durationUs;
    public final int bitrate;
    public final boolean seekable;

    public BitrateSeekMap(
            long dataEndPosition,
            int bitrate,
            int blockSize,
            long dataStartPosition,
            boolean seekable) {
        this.dataEndPosition = dataEndPosition;
        this.dataStartPosition = dataStartPosition;
        // A block size of -1 becomes 1, so block alignment below changes nothing.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.seekable = seekable;

        if (dataEndPosition == -1) {
            this.dataSize = -1;
            this.durationUs = -9223372036854775807L;
        } else {
            this.dataSize = dataEndPosition - dataStartPosition;
            // Bits divided by bits per second gives seconds, scaled to microseconds. For example,
            // 1,000,000 bytes at 128,000 bits/s gives 8,000,000,000,000 / 128,000 = 62,500,000 µs.
            // A negative size counts as zero.
            this.durationUs = Math.max(dataSize, 0L) * 8L * 1000000L / bitrate;
        }
    }

    @Override
    public boolean isSeekable() {
        // Seekable whenever the size is known; with an unknown size, only when the caller passed
        // seekable as true.
        return dataSize != -1 || seekable;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // With an unknown size and seeking not allowed, every request maps to the data start at
        // time zero.
        if (dataSize == -1 && !seekable) {
            SeekPoint startPoint = new SeekPoint(0L, dataStartPosition);
            return new SeekMap.SeekPoints(startPoint, startPoint);
        }
        // bitrate is in bits per second and timeUs in microseconds, so dividing by 8,000,000
        // yields bytes. For example, 128,000 × 2,000,000 / 8,000,000 = 32,000.
        long targetPosition = bitrate * timeUs / 8000000L;
        long blockSize = this.blockSize;
        // Round down to a whole block and keep the position inside the data.
        targetPosition = targetPosition / blockSize * blockSize;
        // With a known size, the position is capped at the last whole block, floored at zero, then
        // offset by the data start. For example, 32,000 aligned to 4,096-byte blocks is 28,672.
        long seekPosition =
                Math.max(dataSize != -1 ? Math.min(targetPosition, dataSize - blockSize) : targetPosition, 0L)
                        + dataStartPosition;
        // The time is recomputed from the aligned position, so it reflects where reading will
        // actually begin.
        long seekTimeUs = Math.max(0L, seekPosition - dataStartPosition) * 8L * 1000000L / bitrate;

        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // When the first point lies before the request, the next block becomes the second point,
        // but only if it starts before dataEndPosition.
        if (dataSize != -1 && seekTimeUs < timeUs) {
            long secondSeekPosition = blockSize + seekPosition;
            if (secondSeekPosition < dataEndPosition) {
                long secondSeekTimeUs =
                        Math.max(0L, secondSeekPosition - dataStartPosition) * 8L * 1000000L / bitrate;
                return new SeekMap.SeekPoints(seekPoint, new SeekPoint(secondSeekTimeUs, secondSeekPosition));
            }
        }
        return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }
}
