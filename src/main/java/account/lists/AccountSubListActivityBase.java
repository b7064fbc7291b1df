/*
 * Injects this activity's dependencies exactly once, as soon as its context becomes available. The
 * constructor registers a context listener that calls inject, and inject casts the generated
 * component to the sub-list injector.
 */
package account.lists;

import ads.list.BaseSnackbarActivity;
import com.gardenor.food.account.sub_lists.AccountSubListActivity;

public abstract class AccountSubListActivityBase extends BaseSnackbarActivity {
    public boolean injected;

    public AccountSubListActivityBase() {
        this.injected = false;
        addOnContextAvailableListener(new SubListContextListener(this));
    }

    @Override
    public final void inject() {
        // A second context callback, or a re-entrant call during injection, returns here without
        // injecting again.
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so a call made while injection is still running also
        // returns early.
        this.injected = true;
        ((AccountSubListInjector) generatedComponent()).inject((AccountSubListActivity) this);
    }
}
