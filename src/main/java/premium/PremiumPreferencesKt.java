package premium;

import android.content.Context;

import androidx.fragment.app.PropertyReferences;

import app.util2.NullableSerializersKt;

import datastore.DataStore;

import datastoreprefs.PreferencesDelegate;

import reflect.PropertyRef;

public final class PremiumPreferencesKt {

    /**
     * Index 0 describes the prefs property and is handed to the delegate on each lookup.
     */
    public static final PropertyRef<Object>[] propertyDelegates = {PropertyReferences.create(PremiumPreferencesKt.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    public static final PreferencesDelegate premiumPrefsDelegate = NullableSerializersKt.preferencesDataStore("premium");

    public static final DataStore getPrefs(Context receiver) {
        PropertyRef<Object> property = propertyDelegates[0];
        // Every call goes through the one static delegate behind the store named "premium".
        return (DataStore) premiumPrefsDelegate.getValue(receiver, property);
    }
}
