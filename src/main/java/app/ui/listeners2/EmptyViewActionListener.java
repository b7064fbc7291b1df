/*
 * Stores, in a final field, a callback with one no-argument action method, for the empty view's
 * offline button.
 */
package app.ui.listeners2;

import com.gardenor.core.empty.EmptyView;

public final class EmptyViewActionListener implements EmptyView.OfflineButtonListener {
    public final EmptyViewActionCallback callback;

    public interface EmptyViewActionCallback {
        void onAction();
    }

    public EmptyViewActionListener(EmptyViewActionCallback callback) {
        this.callback = callback;
    }
}
