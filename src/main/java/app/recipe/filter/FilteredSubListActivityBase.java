/*
 * Activity base that registers a context listener in its constructor; when a context arrives,
 * inject casts the generated component and passes this activity as a FilteredSubListActivity, with
 * a flag so it runs once.
 */
package app.recipe.filter;

import ads.list.BaseSnackbarActivity;

import com.gardenor.food.recipe.filter.FilteredSubListActivity;

public abstract class FilteredSubListActivityBase extends BaseSnackbarActivity {
    public boolean injected = false;

    public FilteredSubListActivityBase() {
        this.addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FilteredSubListInjector)this.generatedComponent()).inject(((FilteredSubListActivity)this));
        }
    }
}
