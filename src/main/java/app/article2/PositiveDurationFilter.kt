package app.article2

import timing.TimedEntry

internal object PositiveDurationFilter : (TimedEntry<String>) -> Boolean {

    /**
     * Keeps only entries whose duration is above zero, so zero and negative durations are dropped.
     */
    override fun invoke(entry: TimedEntry<String>): Boolean {
        val (_, duration) = entry
        return duration > 0L
    }
}
