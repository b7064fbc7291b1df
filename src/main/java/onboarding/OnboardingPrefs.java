/*
 * Holds the single Preferences DataStore named onboarding. It is created through the
 * preferencesDataStore delegate, with no migrations and its own IO-dispatcher scope.
 */
package onboarding;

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

public final class OnboardingPrefs {
    public static final KProperty<?>[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(OnboardingPrefs.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    /**
     * The SupervisorJob keeps one failed child from cancelling the store's scope. The null
     * argument leaves the store with no corruption handler.
     */
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> prefs$delegate = PreferenceDataStoreDelegateKt.preferencesDataStore("onboarding", null, context -> CollectionsKt.emptyList(),
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    public static DataStore<Preferences> getPrefs(Context context) {
        // Goes through the one static delegate, so every caller reaches the same store for a given
        // context's application.
        return prefs$delegate.getValue(context, $$delegatedProperties[0]);
    }
}
