package app.iau;

import android.content.Context;

import app.util2.NullableSerializersKt;

import delegate.DataStoreDelegate;

import reflect.KProperty;

import store.DataStore;

public final class CoreIauPrefs {

   public static final KProperty<Object>[] properties = new KProperty[]{androidx.fragment.app.a_2.d(CoreIauPrefs.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
   /**
    * Preferences store named "core_iau", which holds the update manager's asked-state keys.
    */
   public static final DataStoreDelegate prefsDelegate = NullableSerializersKt.dataStorePreferences("core_iau");


   public static final DataStore getPrefs(Context context) {
      KProperty<Object> property = properties[0];
      // properties[0] is the prefs property that the delegate expects alongside the context.
      return (DataStore)prefsDelegate.getValue(context, property);
   }
}
