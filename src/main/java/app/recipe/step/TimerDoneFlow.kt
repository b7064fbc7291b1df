/*
 * Maps a timer state flow to a Boolean flow by wrapping the downstream collector: each Idle state
 * emits true and any other state emits false, with repeated values not filtered.
 */
package app.recipe.step

import com.gardenor.food.recipe.timer.TimerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class TimerDoneFlow(private val source: StateFlow<TimerState>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(TimerDoneCollector(collector))
  }

  private class TimerDoneCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<TimerState> {
    override suspend fun emit(value: TimerState) {
      collector.emit(value is TimerState.Idle)
    }
  }
}
