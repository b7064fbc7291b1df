package app.food.ui

import app.food.ui.Option
import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream collector that forwards only [Option.Some] values, unchanged,
 * to [downstream]. Any other value is dropped.
 */
class FilteringCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Option<Any>> {

    /**
     * Forwards the Some wrapper itself, not its content; every other value is dropped silently.
     */
    override suspend fun emit(value: Option<Any>) {
        if (value is Option.Some) downstream.emit(value)
    }
}
