/*
 * Flips a shared Boolean state on each call, triggering recomposition of its readers.
 */
package app.food.ui2

import androidx.compose.runtime.MutableState

internal class ToggleAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
