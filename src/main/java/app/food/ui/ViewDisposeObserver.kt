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
        // Disposes only if the view is detached when ON_DESTROY arrives; a view that is still
        // attached keeps its composition.
        if (event == Lifecycle.Event.ON_DESTROY && !view.isAttachedToWindow) {
            view.disposeComposition()
        }
    }
}
