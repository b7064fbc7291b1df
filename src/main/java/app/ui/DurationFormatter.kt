/*
 * Formats a Duration as m:ss by turning it into milliseconds and formatting that as a date, so
 * 125.5 s gives 125500 ms and "2:05".
 */
package app.ui

import org.threeten.bp.Duration
import org.threeten.bp.jdk8.Jdk8Methods
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DurationFormatter {
    /**
     * UTC keeps the epoch-based Date from shifting by a zone offset; minutes are minute-of-hour,
     * so 3725 s also prints "2:05".
     */
    val minSecDurationFormat by lazy { SimpleDateFormat("m:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") } }

    /**
     * Converts [duration] into a minutes:seconds format
     */
    fun formatMinSec(duration: Duration): String =
        // Duration in milliseconds: seconds * 1000 + nanos / 1_000_000
        minSecDurationFormat.format(Date(Jdk8Methods.safeAdd(Jdk8Methods.safeMultiply(duration.seconds, 1000), (duration.nano / 1000000).toLong())))
}
