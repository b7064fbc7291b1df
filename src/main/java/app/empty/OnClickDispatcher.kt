package app.empty

import android.view.View
import app.ui.listeners2.EmptyViewActionListener
import app.ui.listeners2.EmptyViewRetryListener
import com.gardenor.core.empty.EmptyView

// Click listener shared by several views; kind selects the action.
class OnClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 expects an EmptyView target and its State; otherwise the casts throw
        // ClassCastException.
        when (kind) {
            0 -> {
                val emptyView = target as EmptyView
                // Empty and other states do nothing; missing listeners are skipped.
                when (argument as EmptyView.State) {
                    is EmptyView.State.Error -> emptyView.onReload?.let { (it as EmptyViewRetryListener).callback.onRetry() }
                    is EmptyView.State.Offline -> emptyView.onOfflineButtonClicked?.let { (it as EmptyViewActionListener).callback.onAction() }
                    is EmptyView.State.Empty -> Unit
                    else -> Unit
                }
            }
            // The other kind was the consent SDK's own click glue (io.didomi.sdk internals), which
            // is not rebuilt.
            else -> Unit
        }
    }
}
