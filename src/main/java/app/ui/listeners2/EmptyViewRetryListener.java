/*
 * Stores, in a final field, a callback with one no-argument retry method, for the empty view's
 * reload listener.
 */
package app.ui.listeners2;

import com.gardenor.core.empty.EmptyView;

public final class EmptyViewRetryListener implements EmptyView.ReloadListener {
    public final EmptyViewRetryCallback callback;

    public interface EmptyViewRetryCallback {
        void onRetry();
    }

    public EmptyViewRetryListener(EmptyViewRetryCallback callback, int unused) {
        this.callback = callback;
    }
}
