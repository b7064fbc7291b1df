/*
 * Exposes a preferences DataStore named "premium" through a getter that takes a Context. The
 * delegate is built once, with no migrations, on a coroutine scope that runs on the IO dispatcher
 * under a SupervisorJob, so one failing child job does not cancel the scope. getPrefs reads the
 * delegate through the property reference stored in propertyDelegates.
 */
package premium;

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

public final class PremiumPreferencesKt {

    /**
     * This property descriptor is needed because ReadOnlyProperty.getValue takes the KProperty
     * being read along with the receiver.
     */
    public static final KProperty<?>[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(PremiumPreferencesKt.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

    /**
     * The null argument gives no corruption handler, and the migration producer returns an empty
     * list for any context.
     */
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> premiumPrefsDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("premium", null, context -> CollectionsKt.emptyList(),
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    public static final DataStore<Preferences> getPrefs(Context receiver) {
        KProperty<?> property = propertyDelegates[0];
        return premiumPrefsDelegate.getValue(receiver, property);
    }
}
