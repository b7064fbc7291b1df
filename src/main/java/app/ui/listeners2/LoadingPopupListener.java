package app.ui.listeners2;

import com.gardenor.food.design.LoadingPopup;

/**
 * Relays the loading popup's pause event to the callback's internal pause method, always with
 * source id 1. The callback is set once, at construction.
 */
public final class LoadingPopupListener implements LoadingPopup.OnPauseListener {
    public final LoadingPopupCallback callback;

    public interface LoadingPopupCallback {
        void _internalCallbackOnPause(int sourceId);
    }

    public LoadingPopupListener(LoadingPopupCallback loadingPopupCallback) {
        this.callback = loadingPopupCallback;
    }

    @Override
    public final void onPause() {
        this.callback._internalCallbackOnPause(1);
    }
}
