/*
 * Answers the search container's start-search request by calling the callback's onBackPressed. The
 * boolean it returns goes back to the view unchanged.
 */
package app.ui.listeners2;

import com.gardenor.food.design.SearchContainerView;

public final class SearchContainerBackListener implements SearchContainerView.SearchContainerEditorHolder {
    public final SearchContainerBackCallback callback;

    public interface SearchContainerBackCallback {
        boolean onBackPressed();
    }

    public SearchContainerBackListener(SearchContainerBackCallback searchContainerBackCallback, int unused) {
        this.callback = searchContainerBackCallback;
    }

    @Override
    public final boolean onStartSearch() {
        return this.callback.onBackPressed();
    }
}
