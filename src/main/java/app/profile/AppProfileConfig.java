/*
 * Exposes a per-Context proto DataStore of AppProfile stored under the name "config", serialized
 * by a ProtoSerializer built from AppProfile.ADAPTER and AppProfileDefaults.defaultProfile.
 * getAppProfileDataStore reads the delegate with the property reference held in delegates[0], and
 * both are static, so they are set up when the class initializes.
 */
package app.profile;

import android.content.Context;

import androidx.datastore.DataStoreDelegateKt;
import androidx.datastore.core.DataStore;

import com.gardenor.food.wire.appprofile.AppProfile;

import app.article2.AppProfileDefaults;
import app.proto.ProtoSerializer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppProfileConfig {

  public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(AppProfileConfig.class, "appProfileDataStore", "getAppProfileDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
  /**
   * The migrations factory returns an empty list, so no data is migrated. File work runs in a
   * scope on the IO dispatcher under a SupervisorJob, so one failing child job does not cancel the
   * scope.
   */
  public static final ReadOnlyProperty<Context, DataStore<AppProfile>> appProfileConfig = DataStoreDelegateKt.dataStore("config", new ProtoSerializer<>(AppProfile.ADAPTER, AppProfileDefaults.defaultProfile), null, context -> CollectionsKt.emptyList(),
      CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

  public static DataStore<AppProfile> getAppProfileDataStore(Context receiver) {
    return appProfileConfig.getValue(receiver, delegates[0]);
  }
}
