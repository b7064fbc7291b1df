/*
 * Provides the preferences DataStore named core_iau for a Context, with no migrations and with its
 * work run on the IO dispatcher.
 */
package app.iau;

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

public final class CoreIauPrefs {

   /**
    * The KProperty that the delegate's getValue requires alongside the context.
    */
   public static final KProperty<?>[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CoreIauPrefs.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
   /**
    * The supervisor job keeps one failed store operation from cancelling the scope for later ones.
    * The null argument leaves out a corruption handler.
    */
   public static final ReadOnlyProperty<Context, DataStore<Preferences>> prefsDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("core_iau", null, context -> CollectionsKt.emptyList(),
         CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));


   /**
    * Every call goes through the same delegate, which builds the store on first access and returns
    * that instance afterwards.
    */
   public static final DataStore<Preferences> getPrefs(Context context) {
      KProperty<?> property = properties[0];
      return prefsDelegate.getValue(context, property);
   }
}
