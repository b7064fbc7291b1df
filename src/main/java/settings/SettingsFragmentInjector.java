package settings;

import com.gardenor.food.settings.SettingsFragment;

/**
 * The fragment component implements it; SettingsFragment casts its component to it when attached.
 */
public interface SettingsFragmentInjector {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
