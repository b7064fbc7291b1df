package preferences;

import com.gardenor.food.settings.SettingsActivity;

/**
 * BaseSettingsActivity casts its generated component to this type to inject itself.
 */
public interface SettingsInjector {
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
