package util

import app.article2.TimestampProvider
import java.time.Duration
import java.time.Instant

/**
 * How long ago the value was saved; a value with no timestamp counts as saved at the epoch, so
 * any maximum age finds it too old.
 */
fun TimestampProvider.ageOf(): Duration = Duration.between(timestamp ?: Instant.EPOCH, Instant.now())
