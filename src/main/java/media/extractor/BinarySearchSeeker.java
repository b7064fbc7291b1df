package media.extractor;

import common.Util;

import java.io.IOException;

import util.Assertions;

/**
 * Seeks by repeatedly interpolating a position between a known floor and ceiling, narrowing them
 * with each search result until the remaining byte range is no larger than the minimum search
 * range.
 */
public abstract class BinarySearchSeeker {
    public final TimestampSeeker timestampSeeker;

    /**
     * Null when no seek is pending. startSeek creates it, and handlePendingSeek clears it when the
     * search ends.
     */
    public SeekSearchState searchState;
    public final LinearSeekMap seekMap;
    /**
     * Byte span at or below which the search stops and settles on the floor position.
     */
    public final int searchThresholdBytes;

    /** The result of a {@link TimestampSeeker#searchForTimestamp} operation. */
    public static final class SeekOperationResult {
        public static final SeekOperationResult noSeekResult;

        static {
            // Type -3 makes handlePendingSeek end the search at its current estimate. The time
            // (Long.MIN_VALUE + 1) and the position -1 are not used for this type.
            noSeekResult = new SeekOperationResult(-3, -9223372036854775807L, -1L);
        }

        public final int resultType;
        public final long timeUs;
        public final long position;

        public SeekOperationResult(int resultType, long timeUs, long position) {
            this.resultType = resultType;
            this.timeUs = timeUs;
            this.position = position;
        }

        public static SeekOperationResult createPositionResult(long position) {
            // Type 0 makes handlePendingSeek end the search at exactly this position.
            return new SeekOperationResult(0, -9223372036854775807L, position);
        }
    }

    /** Maps each time to itself. */
    public static final class IdentityTimeMapper implements TimeToPositionMapper {
        @Override
        public final long getPosition(long timeUs) {
            return timeUs;
        }
    }

    /** A {@link SeekMap} that estimates the position of a seek point by interpolation. */
    public static final class LinearSeekMap implements SeekMap {
        public final TimeToPositionMapper timeToPosition;

        /** The duration of the stream. */
        public final long durationUs;

        /** The lower time bound of the interpolation, always 0. */
        public final long startTimeUs;

        /** The upper time bound of the interpolation. */
        public final long endTimeUs;

        /** The lower byte bound of the interpolation. */
        public final long startPosition;

        /** The upper byte bound of the interpolation. */
        public final long endPosition;

        public final long approxBytesPerFrame;

        public LinearSeekMap(
                TimeToPositionMapper timeToPosition,
                long durationUs,
                long endTimeUs,
                long startPosition,
                long endPosition,
                long approxBytesPerFrame) {
            this.timeToPosition = timeToPosition;
            this.durationUs = durationUs;
            this.startTimeUs = 0L;
            this.endTimeUs = endTimeUs;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
        }

        /**
         * Reports seekable for every stream, whatever its duration.
         */
        @Override
        public final boolean isSeekable() {
            return true;
        }

        @Override
        public final long getDurationUs() {
            return durationUs;
        }

        @Override
        public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
            // The byte range is interpolated against the mapped value, not against timeUs.
            long targetPosition = timeToPosition.getPosition(timeUs);
            long estimatedPosition =
                    SeekSearchState.interpolatePosition(
                            targetPosition,
                            startTimeUs,
                            endTimeUs,
                            startPosition,
                            endPosition,
                            approxBytesPerFrame);

            // A single estimate serves as both the point before and the point after the time.
            SeekPoint seekPoint = new SeekPoint(timeUs, estimatedPosition);
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
    }

    /**
     * Creates a seeker whose {@link LinearSeekMap} interpolates between time 0 and
     * {@code endTimeUs} and between {@code startPosition} and {@code endPosition}.
     *
     * @param durationUs The duration of the stream in microseconds.
     * @param minimumSearchRange Byte range at or below which the search stops.
     */
    public BinarySearchSeeker(
            TimeToPositionMapper timeToPosition,
            TimestampSeeker timestampSeeker,
            long durationUs,
            long endTimeUs,
            long startPosition,
            long endPosition,
            long approxBytesPerFrame,
            int minimumSearchRange) {
        // searchState stays null until startSeek is called; nothing is read from the input here.
        this.timestampSeeker = timestampSeeker;
        searchThresholdBytes = minimumSearchRange;

        seekMap =
                new LinearSeekMap(
                        timeToPosition,
                        durationUs,
                        endTimeUs,
                        startPosition,
                        endPosition,
                        approxBytesPerFrame);
    }

    /**
     * Starts a seek operation at {@code timeUs}.
     *
     * @param timeUs The time to seek to.
     */
    public final void startSeek(long timeUs) {
        // A repeated call for the same time keeps the narrowed bounds instead of restarting from
        // the full range.
        if (searchState == null || searchState.timeUs != timeUs) {
            final LinearSeekMap linearSeekMap = seekMap;
            final TimeToPositionMapper timeToPosition = linearSeekMap.timeToPosition;

            // Starts from the seek map's full bounds. Argument order is both times first, then
            // both positions.
            searchState =
                    new SeekSearchState(
                            timeUs,
                            timeToPosition.getPosition(timeUs),
                            linearSeekMap.startTimeUs,
                            linearSeekMap.endTimeUs,
                            linearSeekMap.startPosition,
                            linearSeekMap.endPosition,
                            linearSeekMap.approxBytesPerFrame);
        }
    }

    /**
     * Runs search steps until one needs data that a short forward skip cannot reach. Returns 0
     * when the input is already in place; otherwise returns 1 with the target in
     * seekPositionHolder. The caller must move there and call again, and searchState is kept for
     * that next call. Requires startSeek first.
     */
    public final int handlePendingSeek(
            ExtractorInput input, PositionHolder seekPositionHolder)
            throws IOException {
        TimestampSeeker timestampSeeker = this.timestampSeeker;

        while (true) {
            SeekSearchState searchState = this.searchState;
            // Throws if startSeek was never called or the previous search already finished.
            Assertions.checkNotNull(searchState);

            long floorPosition = searchState.floorPosition;
            long ceilingPosition = searchState.ceilingPosition;
            long currentPosition = searchState.estimatedPosition;

            // The range is narrow enough, so the search ends at the floor, the lower known bound.
            if (ceilingPosition - floorPosition <= (long) searchThresholdBytes) {
                this.searchState = null;
                timestampSeeker.release();
                return seekToPosition(input, floorPosition, seekPositionHolder);
            }

            // Only forward skips of up to 262144 bytes (256 KiB) are read through. A backward or
            // farther move goes back to the caller as a seek, with the state kept.
            final long skipBytes = currentPosition - input.getPosition();
            boolean shouldSkip =
                    skipBytes >= 0L && skipBytes <= 262144L;
            if (!shouldSkip) {
                return seekToPosition(input, currentPosition, seekPositionHolder);
            }
            input.skipFully((int) skipBytes);

            // Peeks made by searchForTimestamp must start from the position just skipped to.
            input.resetPeekPosition();

            // The search target is the mapped value, not the requested time.
            long targetTimestamp = searchState.position;

            SeekOperationResult searchResult =
                    timestampSeeker.searchForTimestamp(input, targetTimestamp);

            int resultType = searchResult.resultType;
            long currentTimestamp = searchResult.timeUs;
            long nextSearchPosition = searchResult.position;
            switch (resultType) {
                // No timestamp was found, so the search settles on the estimate this step started
                // from.
                case -3:
                    this.searchState = null;
                    timestampSeeker.release();
                    return seekToPosition(input, currentPosition, seekPositionHolder);
                // Data before the target was found: raise the floor and re-estimate within the
                // narrower range.
                case -2:
                    searchState.floorTimeUs = currentTimestamp;
                    searchState.floorPosition = nextSearchPosition;
                    searchState.estimatedPosition =
                            SeekSearchState.interpolatePosition(
                                    searchState.position,
                                    searchState.floorTimeUs,
                                    searchState.ceilingTimeUs,
                                    searchState.floorPosition,
                                    searchState.ceilingPosition,
                                    searchState.approxBytesPerFrame);
                    break;
                // Data past the target was found: lower the ceiling and re-estimate.
                case -1:
                    searchState.ceilingTimeUs = currentTimestamp;
                    searchState.ceilingPosition = nextSearchPosition;
                    searchState.estimatedPosition =
                            SeekSearchState.interpolatePosition(
                                    searchState.position,
                                    searchState.floorTimeUs,
                                    searchState.ceilingTimeUs,
                                    searchState.floorPosition,
                                    searchState.ceilingPosition,
                                    searchState.approxBytesPerFrame);
                    break;
                // The exact position is known. Skip to it if it is close ahead; otherwise the
                // caller seeks.
                case 0:
                    final long bytesToSkip = nextSearchPosition - input.getPosition();
                    boolean canSkip = bytesToSkip >= 0L && bytesToSkip <= 262144L;
                    if (canSkip) {
                        input.skipFully((int) bytesToSkip);
                    }
                    this.searchState = null;
                    timestampSeeker.release();
                    return seekToPosition(input, nextSearchPosition, seekPositionHolder);
                // Any other result type from the TimestampSeeker is rejected.
                default:
                    throw new IllegalStateException("Invalid case");
            }
        }
    }

    /** Maps a seek time to the target value that the search interpolates towards. */
    public interface TimeToPositionMapper {

        long getPosition(long timestamp);
    }

    /**
     * Looks up timestamps in the input for the search.
     */
    public interface TimestampSeeker {

        /** Called when the {@link BinarySearchSeeker} has finished pending seek. */
        void release();

        /**
         * Searches for a position corresponding to the given targetTimestamp.
         */
        SeekOperationResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
                throws IOException;
    }

    /** Stores the search state of this seeker. */
    public static final class SeekSearchState {

        /** Target timestamp */
        public final long timeUs;

        /** The value {@link #timeUs} is mapped to; the search interpolates towards it. */
        public final long position;

        public final long approxBytesPerFrame;

        //----------- Below fields are changed while the state is being iterated ----------
        public long floorTimeUs;
        /**
         * Updated from -2 results; floorPosition is where the search finally seeks once the range
         * is small.
         */
        public long floorPosition;

        /* The smallest timestamp in the input known to be >= targetTimestamp. */
        public long ceilingTimeUs;
        /**
         * Updated from -1 results.
         */
        public long ceilingPosition;

        /**
         * Next byte offset to skip or seek to; recomputed after every floor or ceiling change.
         */
        public long estimatedPosition;

        public SeekSearchState(
                long timeUs,
                long position,
                long floorTimeUs,
                long ceilingTimeUs,
                long floorPosition,
                long ceilingPosition,
                long approxBytesPerFrame) {
            this.timeUs = timeUs;
            this.position = position;
            this.floorTimeUs = floorTimeUs;
            this.ceilingTimeUs = ceilingTimeUs;
            this.floorPosition = floorPosition;
            this.ceilingPosition = ceilingPosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
            this.estimatedPosition =
                    interpolatePosition(
                            position, floorTimeUs, ceilingTimeUs, floorPosition, ceilingPosition, approxBytesPerFrame);
        }

        /** Return an estimated next input position to locate targetTimestamp in bytes. */
        public static long interpolatePosition(
                long targetTimestampUs,
                long floorTimeUs,
                long ceilingTimeUs,
                long floorPosition,
                long ceilingPosition,
                long approxBytesPerFrame) {
            // The bounds need at least two bytes and two microseconds between them; otherwise the
            // floor is returned. The check also keeps the time span in the division above zero.
            if (floorPosition + 1L < ceilingPosition && floorTimeUs + 1L < ceilingTimeUs) {
                // Example: target 5,000,000, floor 0 us at byte 0, ceiling 10,000,000 us at byte
                // 1,000,000 and 1000 bytes per frame. This estimates 500,000 bytes, then subtracts
                // 1000 and 25,000 to give 474,000.
                long estimatedBytes =
                        (long) ((targetTimestampUs - floorTimeUs)
                                * ((float) (ceilingPosition - floorPosition) / (ceilingTimeUs - floorTimeUs)));
                // Step back by one frame plus 5% of the estimate so the guess lands before the target.
                return Util.constrainValue(
                        estimatedBytes + floorPosition - approxBytesPerFrame - estimatedBytes / 20L,
                        floorPosition,
                        ceilingPosition - 1L);
            }
            return floorPosition;
        }
    }

    /**
     * Returns 0 if the input is already at {@code position}; otherwise stores {@code position}
     * in {@code nextPosition} and returns 1.
     */
    public static int seekToPosition(
            ExtractorInput input, long position, PositionHolder nextPosition) {
        // 0 means reading continues where the input already is; 1 means the caller must move to
        // nextPosition.position.
        if (position == input.getPosition()) {
            return 0;
        } else {
            nextPosition.position = position;
            return 1;
        }
    }
}
