/*
 * Injects the home activity from its generated component when its context becomes available,
 * through a listener added in the constructor. The injected flag limits this to one injection, and
 * the cast means only a HomeActivity can be injected.
 */
package app.home.work;

import ads.list.BaseSnackbarActivity;

import com.gardenor.food.home.HomeActivity;

public abstract class BaseHomeActivity extends BaseSnackbarActivity {
    public boolean injected = false;

    public BaseHomeActivity() {
        addOnContextAvailableListener(new HomeActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((HomeActivityInjector) generatedComponent()).injectHomeActivity((HomeActivity) this);
        }
    }
}
