package app.ui.listeners2;

import com.gardenor.food.design.LoadingPopup;

/**
 * Hooks the popup's retry listener up to a callback held for the listener's lifetime.
 */
public final class LoadingPopupDismissListener implements LoadingPopup.OnRetryListener {
    public final LoadingPopupDismissCallback callback;

    public interface LoadingPopupDismissCallback {
    }

    public LoadingPopupDismissListener(LoadingPopupDismissCallback callback) {
        this.callback = callback;
    }
}
