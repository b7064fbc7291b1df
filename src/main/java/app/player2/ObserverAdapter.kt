package app.player2

import androidx.lifecycle.Observer

/**
 * [Observer] that forwards each value to [callback].
 */
class ObserverAdapter(
    val callback: (Any?) -> Unit,
) : Observer<Any?> {
    /**
     * Every value, null included, reaches callback unchanged, with no filtering.
     */
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
