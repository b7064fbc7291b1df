package entities

import app.article2.TimestampProvider
import java.time.Instant

/**
 * An item kept in the local store; its timestamp is the time it was saved there.
 */
interface FeedItem : TimestampProvider {
    val savedTimestamp: Instant?

    override val timestamp: Instant?
        get() = savedTimestamp
}
