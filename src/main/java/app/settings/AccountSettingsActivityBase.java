/*
 * Activity base that injects its dependencies once. The constructor registers an
 * AccountSettingsContextListener that calls inject when a context becomes available, and the
 * injected flag stops any repeat.
 */
package app.settings;

import ads.list.BaseSnackbarActivity;

import com.gardenor.food.settings.account.AccountSettingsActivity;

public abstract class AccountSettingsActivityBase extends BaseSnackbarActivity {
    public boolean injected = false;
    public AccountSettingsActivityBase() { addOnContextAvailableListener(new AccountSettingsContextListener(this)); }

    @Override public final void inject() {
        // The flag is set before injecting, and the cast requires the runtime object to be an
        // AccountSettingsActivity.
        if (!injected) {
            injected = true;
            ((AccountSettingsInjector) generatedComponent()).inject((AccountSettingsActivity) this);
        }
    }
}
