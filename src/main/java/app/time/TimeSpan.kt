package app.time

import org.threeten.bp.Duration

object TimeSpan {
    /**
     * The duration from [startMs] to [endMs], both in milliseconds.
     */
    fun between(startMs: Long, endMs: Long): Duration = Duration.ofMillis(endMs - startMs)
}
