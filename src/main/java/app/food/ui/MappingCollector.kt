package app.food.ui

import app.food.ui.Option
import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream collector that unwraps [Option.Some] from the upstream [Option]
 * value and forwards the inner content to [downstream]. Only called
 * after [FilteringCollector] has already guaranteed the value is [Option.Some],
 * so using (value as Option.Some<Any>).content is correct.
 */
class MappingCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Option<Any>> {

    /**
     * Throws ClassCastException for any value that is not Option.Some, so only filtered values may
     * reach this.
     */
    override suspend fun emit(value: Option<Any>) {
        downstream.emit((value as Option.Some<Any>).content)
    }
}
