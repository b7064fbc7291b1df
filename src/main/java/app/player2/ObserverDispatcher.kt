package app.player2

import androidx.lifecycle.Observer

/**
 * [Observer] that forwards each value to [listener]; [kind] tells which site created it.
 */
class ObserverDispatcher(
    val kind: Int,
    val listener: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Both branches call listener identically, so kind never changes how a value is delivered.
        when (kind) {
            0 -> {
                listener(value)
            }
            else -> {
                listener(value)
            }
        }
    }
}
