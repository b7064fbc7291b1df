/*
 * Passes each observed value straight to the listener when kind is 0; otherwise it hands both to
 * di_2.g.
 */
package app.player2

import io.didomi.sdk.di_2

class LifecycleObserverAdapter(
    private val kind: Int,
    private val listener: (Any?) -> Unit
) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> listener.invoke(value)
            else -> di_2.g(value, listener)
        }
    }
}
