/*
 * Receives the FilterSelectionActivity that FilterSelectionBaseActivity.inject passes in.
 */
package app.filter;

import com.gardenor.food.search.advanced.filter.FilterSelectionActivity;

public interface FilterSelectionInjector {

    void inject(FilterSelectionActivity activity);
}
