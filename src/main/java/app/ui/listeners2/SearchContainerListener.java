/*
 * Turns the search container's clear-search event into a call to the callback's onSearchAction. No
 * arguments are passed and nothing is returned.
 */
package app.ui.listeners2;

import com.gardenor.food.design.SearchContainerView;

public final class SearchContainerListener implements SearchContainerView.SearchContainerActionHolder {
    public final SearchContainerCallback callback;

    public interface SearchContainerCallback {
        void onSearchAction();
    }

    public SearchContainerListener(SearchContainerCallback searchContainerCallback, int unused) {
        this.callback = searchContainerCallback;
    }

    @Override
    public final void onClearSearch() {
        this.callback.onSearchAction();
    }
}
