/*
 * Forwards each visibility change of an empty view to the stored callback, passing the boolean
 * through unchanged. The callback is fixed at construction.
 */
package app.ui.listeners2;

import com.gardenor.core.empty.EmptyView;

public final class EmptyViewToggleListener implements EmptyView.OnEmptyViewVisibleListener {
    public final EmptyViewToggleCallback callback;

    public interface EmptyViewToggleCallback {
        void onToggle(boolean visible);
    }

    public EmptyViewToggleListener(EmptyViewToggleCallback callback, int unused) {
        this.callback = callback;
    }

    @Override
    public final void onVisibleChanged(boolean visible) {
        this.callback.onToggle(visible);
    }
}
