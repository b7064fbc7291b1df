/*
 * Injection entry point that the generated component is cast to for AccountSettingsActivity.
 */
package app.settings;

import com.gardenor.food.settings.account.AccountSettingsActivity;

public interface AccountSettingsInjector {
    void inject(AccountSettingsActivity accountSettingsActivity);
}
