/*
 * Base activity that registers a listener in its constructor, and that listener calls inject once
 * a Context is available.
 */
package app.filter;

import ads.list.BaseSnackbarActivity;
import com.gardenor.food.search.advanced.filter.FilterSelectionActivity;

public abstract class FilterSelectionBaseActivity extends BaseSnackbarActivity {

    public boolean injected = false;

    public FilterSelectionBaseActivity() {
        addOnContextAvailableListener(new FilterSelectionListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes injection run at most once, even if inject is called again after the
        // listener has fired.
        if (!injected) {
            injected = true;
            ((FilterSelectionInjector) generatedComponent()).inject((FilterSelectionActivity) this);
        }
    }
}
