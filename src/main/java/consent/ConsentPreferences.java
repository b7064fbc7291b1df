/*
 * Provides a per-Context Preferences DataStore named "userConsent" through a Kotlin property
 * delegate. getPrefs resolves it by passing the Context and the property reference stored in
 * delegates[0].
 */
package consent;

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

public final class ConsentPreferences {
  /**
   * The migrations lambda returns an empty list, so no existing data is migrated. Reads and writes
   * run in a scope on the IO dispatcher under a SupervisorJob, so one failed child does not cancel
   * the others.
   */
  public static final ReadOnlyProperty<Context, DataStore<Preferences>> userConsentKey = PreferenceDataStoreDelegateKt.preferencesDataStore("userConsent", null, context -> CollectionsKt.emptyList(),
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
  public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(ConsentPreferences.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

  public static DataStore<Preferences> getPrefs(Context receiver) {
    return userConsentKey.getValue(receiver, delegates[0]);
  }
}
