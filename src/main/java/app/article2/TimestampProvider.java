/*
 * A single getter through which implementers expose an Instant timestamp.
 */
package app.article2;

import j$.time.Instant;

public interface TimestampProvider {
    Instant getTimestamp();
}
