package app.ui.listeners2;

import com.gardenor.food.design.LoadingPopup;

/**
 * Holds the callback for the popup's unpause events; it is final, so fixed when built.
 */
public final class LoadingPopupCancelListener implements LoadingPopup.OnUnpauseListener {
    public final LoadingPopupCancelCallback callback;

    public interface LoadingPopupCancelCallback {
    }

    public LoadingPopupCancelListener(LoadingPopupCancelCallback loadingPopupCancelCallback) {
        this.callback = loadingPopupCancelCallback;
    }
}
