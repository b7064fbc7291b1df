package app.article2

import timing.TimedEntry

internal object StringValueSelector : (TimedEntry<String>) -> String {

    /**
     * Returns the entry's first component and discards its duration.
     */
    override fun invoke(entry: TimedEntry<String>): String {
        val (value, _) = entry
        return value
    }
}
