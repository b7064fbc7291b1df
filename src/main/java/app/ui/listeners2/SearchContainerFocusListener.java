/*
 * Forwards focus changes of the search container to the stored callback. The hasFocus flag is
 * passed through unchanged, and the callback is fixed at construction.
 */
package app.ui.listeners2;

import com.gardenor.food.design.SearchContainerView;

public final class SearchContainerFocusListener implements SearchContainerView.SearchContainerFocusHolder {
    public final SearchContainerFocusCallback callback;

    public interface SearchContainerFocusCallback {
        void onFocusChanged(boolean hasFocus);
    }

    public SearchContainerFocusListener(SearchContainerFocusCallback searchContainerFocusCallback, int unused) {
        this.callback = searchContainerFocusCallback;
    }

    @Override
    public final void onFocusChange(boolean hasFocus) {
        this.callback.onFocusChanged(hasFocus);
    }
}
