package app.ui.listeners2;

import com.gardenor.food.design.LoadingPopup;

/**
 * Relays the loading popup's retry event to the callback's internal retry method, always with
 * source id 1. The callback is set once, at construction.
 */
public final class LoadingPopupDismissListener implements LoadingPopup.OnRetryListener {
    public final LoadingPopupDismissCallback callback;

    public interface LoadingPopupDismissCallback {
        void _internalCallbackOnRetry(int sourceId);
    }

    public LoadingPopupDismissListener(LoadingPopupDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRetry() {
        this.callback._internalCallbackOnRetry(1);
    }
}
