package app.food.ui

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposes the view's composition once the observed lifecycle is destroyed.
 */
class ViewDisposeObserver(private val view: AbstractComposeView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Disposes when ON_DESTROY arrives, whether or not the view is still attached.
        if (event == Lifecycle.Event.ON_DESTROY) {
            view.disposeComposition()
        }
    }
}
