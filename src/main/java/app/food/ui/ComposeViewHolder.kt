package app.food.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import app.list.base.BindingViewHolder

/**
 * A list row drawn by Compose: the row's item is held in a snapshot state, so binding another
 * item recomposes the same composition, which lives (across recycling) until the list's lifecycle
 * is destroyed while the view is detached.
 */
abstract class ComposeViewHolder<T>(context: Context, lifecycleOwner: LifecycleOwner) :
    BindingViewHolder(ComposeView(context), null, lifecycleOwner) {

    val currentItem: MutableState<T?> = mutableStateOf(null)

    init {
        val view = itemView as ComposeView
        // The composition is kept when the row is detached for recycling; ViewDisposeObserver
        // disposes it.
        view.setViewCompositionStrategy(object : ViewCompositionStrategy {
            override fun installFor(view: AbstractComposeView): () -> Unit = {}
        })
        lifecycleOwner.lifecycle.addObserver(ViewDisposeObserver(view))
        @Suppress("UNCHECKED_CAST")
        view.setContent { ScreenLambda(this as ComposeViewHolder<Any>) }
    }

    @Composable
    abstract fun Content(viewModel: T)

    @Suppress("UNCHECKED_CAST")
    override fun bind(item: Any?) {
        attachLifecycle()
        currentItem.value = item as T?
    }
}
