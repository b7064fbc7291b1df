package cache;

/**
 * A time source; returns a time value representing the number of nanoseconds elapsed since some
 * fixed but arbitrary point in time.
 */
public abstract class Ticker {
    /**
     * Returns the number of nanoseconds elapsed since this ticker's fixed point of reference.
     */
    public abstract long read();

    /**
     * A ticker that reads the current time using {@link System#nanoTime}.
     */
    public static final Ticker SYSTEM_TICKER = new Ticker() {
        @Override
        public final long read() {
            // Only differences between two reads are meaningful. The origin is arbitrary and may
            // be negative.
            return System.nanoTime();
        }
    };
}
