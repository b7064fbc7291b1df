package app.appstart;

import app.util2.NullableSerializersKt;

import datastore.PreferenceKey;

import reflect.PropertyRef;

public final class StartupKeys {
    /**
     * One property reference for a prefs delegate whose getter takes a Context and returns a
     * DataStore.
     */
    public static final PropertyRef<Object>[] prefsProperties$delegate;
    public static final PreferenceKey appStartKey;

    static {
        prefsProperties$delegate = new PropertyRef[]{androidx.fragment.app.a_2.d(StartupKeys.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        // The key is built from the name appStart; a different name gives a different key.
        appStartKey = NullableSerializersKt.preferenceKey("appStart");
    }
}
