/*
 * Screen states: loading, a carried value, or one of two terminal outcomes.
 */
package app.adapters

sealed class UiState {
    object Loading : UiState()

    sealed class Terminal : UiState() {
        object Done : Terminal()
        object Cancelled : Terminal()
    }

    data class Value<T>(val value: T) : UiState()
}
