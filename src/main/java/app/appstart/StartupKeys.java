/*
 * Supplies a preferences DataStore per Context through a Kotlin read-only property delegate. The
 * store has no migrations and a null corruption handler. Its work runs on the IO dispatcher under
 * a SupervisorJob, so one failed child job does not cancel the scope.
 */
package app.appstart;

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

public final class StartupKeys {
    public static final KProperty<?>[] prefsProperties$delegate;
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> appStartKey;

    static {
        // The property reference is the KProperty argument that the delegate's getValue needs.
        prefsProperties$delegate = new KProperty[]{Reflection.property1(new PropertyReference1Impl(StartupKeys.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
        // The store is named appStart; a different name gives a different store.
        appStartKey = PreferenceDataStoreDelegateKt.preferencesDataStore("appStart", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    /**
     * The delegate creates the store on the first call and returns the same instance on later
     * calls.
     */
    public static DataStore<Preferences> getAppStartKey(Context context) {
        return appStartKey.getValue(context, prefsProperties$delegate[0]);
    }
}
