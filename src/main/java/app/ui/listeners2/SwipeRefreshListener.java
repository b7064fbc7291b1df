/*
 * Forwards each swipe-to-refresh gesture from the layout straight to the stored callback's
 * onRefresh. The callback is fixed at construction.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshCallback callback;

    public interface SwipeRefreshCallback {
        void onRefresh();
    }

    public SwipeRefreshListener(SwipeRefreshCallback swipeRefreshCallback) {
        this.callback = swipeRefreshCallback;
    }

    @Override
    public final void onRefresh() {
        this.callback.onRefresh();
    }
}
