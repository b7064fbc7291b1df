/*
 * Provides the "debug" Preferences DataStore for a Context through a property delegate that is
 * built once, in the static initializer.
 */
package app.debug;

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

public final class DebugPreferences {
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> PREFS_DELEGATE;

    public static final KProperty<?>[] PROPERTIES;

    static {
        // property reference for the "prefs" delegate
        KProperty<?>[] propertyRefArr = new KProperty[1];
        // The delegate's getValue needs a KProperty, and this reference to "prefs" is the one
        // getPrefs passes.
        propertyRefArr[0] = Reflection.property1(new PropertyReference1Impl(DebugPreferences.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1));

        PROPERTIES = propertyRefArr;
        // The store has no corruption handler and an empty migration list. It runs in a scope on
        // the IO dispatcher with a SupervisorJob, so one failed child job does not cancel the
        // scope.
        PREFS_DELEGATE = PreferenceDataStoreDelegateKt.preferencesDataStore("debug", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    public static final DataStore<Preferences> getPrefs(Context context) {
        return PREFS_DELEGATE.getValue(context, PROPERTIES[0]);
    }
}
