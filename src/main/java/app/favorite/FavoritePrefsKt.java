package app.favorite;

import android.content.Context;

import app.util2.NullableSerializersKt;

import datastore.DataStore;

import preferences.DataStoreDelegate;

import reflect.PropertyRef;

public final class FavoritePrefsKt {
    public static final DataStoreDelegate favoritePrefsDelegate;
    /**
     * Index 0 describes the favoritePrefs accessor, and getFavoritePrefs hands exactly that
     * reference to the delegate.
     */
    public static final PropertyRef<Object>[] delegatedProperties = new PropertyRef[]{androidx.fragment.app.a_2.d(FavoritePrefsKt.class, "favoritePrefs", "getFavoritePrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    static {
        // All callers share this one delegate, which is backed by the store named "favorite".
        favoritePrefsDelegate = NullableSerializersKt.dataStoreDelegate("favorite");
    }

    public static final DataStore getFavoritePrefs(Context context) {
        return (DataStore)favoritePrefsDelegate.getValue(context, delegatedProperties[0]);
    }
}
