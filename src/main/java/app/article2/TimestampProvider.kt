package app.article2

import java.time.Instant

/**
 * The time the value was saved, if it was.
 */
interface TimestampProvider {
    val timestamp: Instant?
}
