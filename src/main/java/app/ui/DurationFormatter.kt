package app.ui

import app.util2.h0_2
import x30.c_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DurationFormatter {
    /**
     * The pattern has no hour field, so 62 minutes 5 seconds prints as 2:05.
     */
    val minSecDurationFormat by lazy { SimpleDateFormat("m:ss", Locale.getDefault()) }

    /**
     * Converts [duration] into a minutes:seconds format
     */
    fun formatMinSec(duration: c_2): String =
        // Duration in milliseconds: seconds * 1000 + nanos / 1_000_000
        minSecDurationFormat.format(Date(h0_2.s(h0_2.t(1000, duration.a), (duration.c / 1000000).toLong())))
}
