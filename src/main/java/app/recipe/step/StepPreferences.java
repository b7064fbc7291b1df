/*
 * Supplies a Preferences DataStore stored under the name "stepByStep", reached from any Context
 * through getPrefs. The delegate is created once, in the static initializer, with no corruption
 * handler and no migrations. Its scope runs on the IO dispatcher under a supervisor job, so one
 * failed child task does not cancel the scope.
 */
package app.recipe.step;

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

public final class StepPreferences {
    /**
     * A property reference that getPrefs passes to the delegate's getValue as the property being
     * read.
     */
    public static final KProperty<?>[] prefsProperties = {Reflection.property1(new PropertyReference1Impl(StepPreferences.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> stepByStepKey;

    static {
        // The delegate keeps the DataStore it builds on first access, so every call to getPrefs
        // returns that same instance.
        stepByStepKey = PreferenceDataStoreDelegateKt.preferencesDataStore("stepByStep", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    public static DataStore<Preferences> getPrefs(Context receiver) {
        return stepByStepKey.getValue(receiver, prefsProperties[0]);
    }
}
