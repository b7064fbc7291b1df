package onboarding;

import datastore.PreferencesStoreDelegate;
import reflect.KProperty;
import shared.DataStoreDelegates;

public final class OnboardingPrefs {
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{androidx.fragment.app.a_2.d(OnboardingPrefs.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * A single preferences DataStore named "onboarding" backs the delegated prefs property.
     */
    public static final PreferencesStoreDelegate prefs$delegate = DataStoreDelegates.preferencesDataStore("onboarding");
}
