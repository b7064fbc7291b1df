package app.empty

import android.view.View
import app.ui.listeners2.EmptyViewActionListener
import app.ui.listeners2.EmptyViewRetryListener
import com.gardenor.core.empty.EmptyView
import io.didomi.sdk.bi_2
import io.didomi.sdk.ii_2
import io.didomi.sdk.xh_2

// Click listener shared by several views; kind selects the action.
class OnClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 expects an EmptyView target and its State. Any other kind expects bi_2.a_2 and
        // xh_2.c_2; otherwise the casts throw ClassCastException.
        when (kind) {
            0 -> {
                val emptyView = target as EmptyView
                // Empty and other states do nothing; missing listeners are skipped.
                when (argument as EmptyView.State) {
                    is EmptyView.State.Error -> emptyView.onReload?.let { (it as EmptyViewRetryListener).host.retry() }
                    is EmptyView.State.Offline -> emptyView.onOfflineButtonClicked?.let { (it as EmptyViewActionListener).host.handleOffline() }
                    is EmptyView.State.Empty -> Unit
                    else -> Unit
                }
            }
            else -> {
                val adapter = target as bi_2.a_2
                val data = argument as xh_2.c_2
                ii_2.e(adapter, data, view)
            }
        }
    }
}
