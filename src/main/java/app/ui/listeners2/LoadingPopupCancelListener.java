/*
 * Relays the loading popup's unpause event to the callback's internal unpause method. It always
 * passes source id 1, and the callback is fixed at construction.
 */
package app.ui.listeners2;

import com.gardenor.food.design.LoadingPopup;

public final class LoadingPopupCancelListener implements LoadingPopup.OnUnpauseListener {
    public final LoadingPopupCancelCallback callback;

    public interface LoadingPopupCancelCallback {
        void _internalCallbackOnUnpause(int sourceId);
    }

    public LoadingPopupCancelListener(LoadingPopupCancelCallback loadingPopupCancelCallback) {
        this.callback = loadingPopupCancelCallback;
    }

    @Override
    public final void onUnpause() {
        this.callback._internalCallbackOnUnpause(1);
    }
}
