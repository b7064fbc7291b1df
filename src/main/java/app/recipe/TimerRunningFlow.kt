/*
 * Maps a timer state flow to a Boolean flow by collecting the StateFlow directly, so a collector
 * first receives the current state and then each change.
 */
package app.recipe

import com.gardenor.food.recipe.timer.TimerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Emits whether the timer is in any state other than idle. */
class TimerRunningFlow(
    private val timerState: StateFlow<TimerState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        timerState.collect(TimerRunningCollector(collector))
    }

    class TimerRunningCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<TimerState> {

        /**
         * Idle gives false and any other state true, so two different non-idle states in a row
         * emit true twice.
         */
        override suspend fun emit(value: TimerState) {
            collector.emit(
                value = value !is TimerState.Idle,
            )
        }
    }
}
