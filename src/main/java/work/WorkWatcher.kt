package work

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Counts the startup and loading work still under way (a splash step waiting on its job, a consent
 * notice or interstitial on screen, a recipe page loading), so that what waits for the app to
 * settle can tell when it is idle.
 */
class WorkWatcher {
    private val pending = MutableStateFlow(0)

    /** True while no work is under way. */
    val idle: StateFlow<Boolean> get() = idleState
    private val idleState = MutableStateFlow(true)

    /** Work starts that ends with [release]. */
    fun hold() = change(1)

    /** Work started by [hold] is done. */
    fun release() = change(-1)

    /** The current step waits (on a job, an ad): the app is not idle until [resume]. */
    fun pause() = change(1)

    fun resume() = change(-1)

    private fun change(delta: Int) {
        pending.update { (it + delta).coerceAtLeast(0) }
        idleState.value = pending.value == 0
    }
}
