package time

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The default start instant is read from the system clock when each ticker is constructed.
 */
class InstantTicker(initial: Instant = Instant.now(), unit: ChronoUnit = ChronoUnit.MILLIS, amount: Long = 1) {
    private val instant = AtomicReference(initial)
    private val shifter = InstantShifter(amount, unit)
}
