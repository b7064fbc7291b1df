package time

import java.time.Instant
import java.time.temporal.TemporalUnit
import java.util.function.UnaryOperator

/**
 * [InstantShifter] is a UnaryOperator that shifts the incoming instant by a fixed amount.
 */
class InstantShifter(private val amount: Long, private val unit: TemporalUnit) : UnaryOperator<Instant> {
	/**
	 * A negative amount shifts backwards. The unit must be one that Instant.plus supports.
	 */
	override fun apply(instant: Instant) = instant.plus(amount, unit)
}
