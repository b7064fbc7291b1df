/*
 * Gives each Context access to one preferences DataStore named "favorite", created through the
 * Jetpack preferencesDataStore delegate with no corruption handler and an empty migration list,
 * with its work running in an IO-dispatched scope under a SupervisorJob.
 */
package app.favorite;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class FavoritePrefsKt {
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> favoritePrefsDelegate;
    /**
     * The property reference that the delegate's getValue takes as its second argument.
     */
    public static final KProperty<?>[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(FavoritePrefsKt.class, "favoritePrefs", "getFavoritePrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

    static {
        // The SupervisorJob keeps one failed child from cancelling the whole scope.
        favoritePrefsDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("favorite", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    public static final DataStore<Preferences> getFavoritePrefs(Context context) {
        return favoritePrefsDelegate.getValue(context, delegatedProperties[0]);
    }
}
