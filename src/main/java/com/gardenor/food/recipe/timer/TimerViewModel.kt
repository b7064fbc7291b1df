/*
 * Exposes TimerManager's state as StateFlows scoped to viewModelScope. timerState is the base
 * flow. isActive, isPaused and remainingTime are each built by a small Flow wrapper that maps
 * every TimerState to one value, then shared eagerly. Each derived flow's initial value is
 * computed from timerState.value with the same rule its mapping uses. As a result, readers see a
 * consistent value before the first upstream emission arrives.
 */
package com.gardenor.food.recipe.timer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TimerViewModel(internal val timerManager: TimerManager) : ViewModel() {
    /**
     * This must stay declared before the derived flows, because Kotlin initializes properties in
     * declaration order and each derived flow reads timerState.value for its initial value.
     */
    val timerState = timerManager.stateIn(viewModelScope)
    /**
     * With SharingStarted.Eagerly, collection starts immediately and runs until viewModelScope is
     * cancelled. This keeps the value current even with no subscribers.
     */
    val isActive =
        IsActiveFlow(timerState).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            timerState.value !is TimerState.Idle,
        )
    val isPaused =
        IsPausedFlow(timerState)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                timerState.value is TimerState.Paused,
            )
    /**
     * A TimedState with 90 seconds remaining gives 90 seconds. Idle, or any other state that is
     * not a TimedState, gives Duration.ZERO.
     */
    val remainingTime =
        RemainingTimeFlow(timerState)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                timerState.value
                    .let { if (it is TimerState.TimedState) it.remaining else Duration.ZERO },
            )

    /**
     * Emits true for every state except Idle. stateIn drops equal consecutive values, so a
     * run of active states yields one value.
     */
    private class IsActiveFlow(private val flow: StateFlow<TimerState>) : Flow<Boolean> {
        private class IsActiveCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<TimerState> {
            override suspend fun emit(value: TimerState) {
                collector.emit(value !is TimerState.Idle)
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each upstream state is mapped and re-emitted in the collecting coroutine, with no
            // buffering.
            flow.collect(IsActiveCollector(collector))
        }
    }

    /**
     * True only for Paused. Every other state, including Idle, maps to false.
     */
    private class IsPausedFlow(private val flow: StateFlow<TimerState>) : Flow<Boolean> {
        private class IsPausedCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<TimerState> {
            override suspend fun emit(value: TimerState) {
                collector.emit(value is TimerState.Paused)
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(IsPausedCollector(collector))
        }
    }

    /**
     * Maps a TimedState to its remaining duration and every other state to zero. This is the same
     * rule remainingTime uses for its initial value.
     */
    private class RemainingTimeFlow(private val flow: StateFlow<TimerState>) : Flow<Duration> {
        private class RemainingTimeCollector(private val collector: FlowCollector<Duration>) :
            FlowCollector<TimerState> {
            override suspend fun emit(value: TimerState) {
                collector.emit(if (value is TimerState.TimedState) value.remaining else Duration.ZERO)
            }
        }

        override suspend fun collect(collector: FlowCollector<Duration>) {
            flow.collect(RemainingTimeCollector(collector))
        }
    }
}
