/*
 * Base activity that registers a context-available listener in its constructor, so inject runs
 * once a Context exists.
 */
package recipepage;

import com.gardenor.food.page.SpecialPageActivity;

import ads.list.BaseSnackbarActivity;

public abstract class SpecialPageInjectingActivity extends BaseSnackbarActivity {
    public boolean injected;

    @Override
    public final void inject() {
        // The flag turns repeat calls into no-ops. The cast below requires this instance to be a
        // SpecialPageActivity.
        if (!injected) {
            injected = true;
            ((SpecialPageInjector) generatedComponent()).injectSpecialPage((SpecialPageActivity) this);
        }
    }

    public SpecialPageInjectingActivity() {
        injected = false;
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }
}
