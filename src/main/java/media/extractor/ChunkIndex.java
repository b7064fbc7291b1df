/*
 * Seek index over chunks held in parallel arrays giving each chunk's byte size, byte offset,
 * duration and start time. The arrays are indexed together, and their shared length is taken from
 * sizes. Total duration is the last chunk's start plus its duration, or zero when there are no
 * chunks. getSeekPoints binary-searches the start times and returns the chosen chunk's start. It
 * pairs that with the next chunk when the request falls after the chosen start and a later chunk
 * exists.
 */
package media.extractor;

import java.util.Arrays;

import common.Util;

public final class ChunkIndex implements SeekMap {

    public final int length;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final long totalDurationUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        length = sizes.length;
        if (length > 0) {
            // For example, a last start of 9,000,000 µs with a duration of 2,000,000 µs gives
            // 11,000,000 µs.
            totalDurationUs = timesUs[length - 1] + durationsUs[length - 1];
        } else {
            totalDurationUs = 0L;
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return totalDurationUs;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        long[] timesUs = this.timesUs;
        int chunkIndex = Util.binarySearchFloor(timesUs, timeUs, true);
        SeekPoint seekPoint = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
        // One point suffices when the chunk starts at or after the request, or when it is the last
        // chunk. With times {0, 5s, 10s} and a request of 7s, if the search yields the 5s chunk,
        // the 10s chunk becomes the second point.
        if (timesUs[chunkIndex] >= timeUs || chunkIndex == length - 1) {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        } else {
            int nextChunkIndex = chunkIndex + 1;
            SeekPoint nextSeekPoint =
                    new SeekPoint(this.timesUs[nextChunkIndex], offsets[nextChunkIndex]);
            return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
        }
    }

    @Override
    public String toString() {
        return "ChunkIndex(length="
                + length
                + ", sizes="
                + Arrays.toString(sizes)
                + ", offsets="
                + Arrays.toString(offsets)
                + ", timeUs="
                + Arrays.toString(timesUs)
                + ", durationsUs="
                + Arrays.toString(durationsUs)
                + ")";
    }
}
