/*
 * Formats elapsed time as a short readable string. While running, toString measures from startTick
 * to System.nanoTime. It then picks the largest unit that holds at least one whole count and
 * prints four significant digits with that unit's abbreviation.
 */
package cache;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MICROSECONDS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.NANOSECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * An object that measures elapsed time in nanoseconds.
 */
public final class Stopwatch {
    public boolean isRunning;
    public long startTick;
    public final Ticker ticker = Ticker.SYSTEM_TICKER;

    @Override
    public final String toString() {
        // When the watch is not running, this stays 0 and prints in nanoseconds.
        long elapsedNanos = 0L;
        long ticksElapsed;
        if (isRunning) {
            // This call only forces a null check on ticker; the reading itself comes from
            // System.nanoTime.
            ticker.getClass();
            ticksElapsed = System.nanoTime() - startTick;
            elapsedNanos += ticksElapsed;
        }

        TimeUnit unit = chooseUnit(elapsedNanos);
        // NANOSECONDS.convert(1, unit) is the nanoseconds per unit. For 1,500,000 ns, chooseUnit
        // returns MILLISECONDS, and 1500000 / 1000000 = 1.5 prints as "1.500 ms".
        double value = (double) elapsedNanos / TimeUnit.NANOSECONDS.convert(ONE_ULP, unit);

        Locale locale = Locale.ROOT;
        String unitName;
        switch (unit) {
            case DAYS: unitName = "d"; break;
            case HOURS: unitName = "h"; break;
            case MICROSECONDS: unitName = "\u03bcs"; break;
            case MILLISECONDS: unitName = "ms"; break;
            case MINUTES: unitName = "min"; break;
            case NANOSECONDS: unitName = "ns"; break;
            case SECONDS: unitName = "s"; break;
            // Each of the seven TimeUnit constants has a case above, so this branch cannot run.
            default: throw new AssertionError();
        }
        return String.format(locale, "%.4g %s", value, unitName);
    }

    private static final long ONE_ULP = 1L;

    private static TimeUnit chooseUnit(long nanos) {
        TimeUnit result = DAYS;
        // convert truncates toward zero, so a unit is kept only when nanos covers at least one
        // whole unit. Zero or negative input falls through to NANOSECONDS.
        if (result.convert(nanos, NANOSECONDS) <= 0) {
            result = HOURS;
            if (result.convert(nanos, NANOSECONDS) <= 0) {
                result = MINUTES;
                if (result.convert(nanos, NANOSECONDS) <= 0) {
                    result = SECONDS;
                    if (result.convert(nanos, NANOSECONDS) <= 0) {
                        result = MILLISECONDS;
                        if (result.convert(nanos, NANOSECONDS) <= 0) {
                            result = MICROSECONDS;
                            if (result.convert(nanos, NANOSECONDS) <= 0) {
                                result = NANOSECONDS;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
