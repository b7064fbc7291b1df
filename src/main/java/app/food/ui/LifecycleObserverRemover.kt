/*
 * Detaches a ViewDisposeObserver from its lifecycle when invoked as a cleanup callback.
 */
package app.food.ui

import androidx.lifecycle.Lifecycle

class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val observer: ViewDisposeObserver
) : () -> Unit {
    override fun invoke()
        = lifecycle.removeObserver(observer)
}
