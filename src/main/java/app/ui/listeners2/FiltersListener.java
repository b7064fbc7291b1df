/*
 * Stores a filters callback in a final field for the filters view. The callback interface declares
 * no methods.
 */
package app.ui.listeners2;

import com.gardenor.food.search.advanced.filter.FiltersView;

public final class FiltersListener implements FiltersView.OnItemCheckedChangedListener {
    public final FiltersCallback callback;

    public interface FiltersCallback {
    }

    public FiltersListener(FiltersCallback filtersCallback) {
        this.callback = filtersCallback;
    }
}
