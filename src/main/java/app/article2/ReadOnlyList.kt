/*
 * A List that delegates every read to another list and also carries a timestamp.
 */
package app.article2

import java.time.Instant

class ReadOnlyList<T>(
    private val delegate: List<T>,
    override val timestamp: Instant,
) : List<T> by delegate,
    TimestampProvider
