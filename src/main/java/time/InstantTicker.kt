package time

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The default start instant is read from the system clock when each ticker is constructed.
 */
class InstantTicker(initial: Instant = Instant.now(), unit: ChronoUnit = ChronoUnit.MILLIS, amount: Long = 1) {
    /** The next instant handed out: date.getAndUpdate(incrementOperator) gives one and moves on. */
    val date = AtomicReference(initial)
    val incrementOperator = InstantShifter(amount, unit)
}
