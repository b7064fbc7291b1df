package base;

import ads.list.BaseSnackbarActivity;

import com.gardenor.food.settings.SettingsActivity;

import preferences.SettingsInjector;

/**
 * The Hilt base of SettingsActivity: AppBaseActivity calls inject() once a context is available.
 */
public abstract class BaseSettingsActivity extends BaseSnackbarActivity {
    public boolean injected = false;

    @Override
    public final void inject() {
        // The guard keeps injection to one call per instance; the cast means only
        // SettingsActivity may extend this base.
        if (!injected) {
            injected = true;
            ((SettingsInjector) generatedComponent()).injectSettingsActivity((SettingsActivity) this);
        }
    }
}
