package app.profile;

import com.gardenor.food.wire.appprofile.AppProfile;

import datastore.DataStoreProperty;
import app.article2.AppProfileDefaults;
import app.proto.ProtoSerializer;
import storage.DataSource;
import types.PropertyRef;

public final class AppProfileConfig {

  public static final PropertyRef<Object>[] delegates = {androidx.fragment.app.a_2.d(AppProfileConfig.class, "appProfileDataStore", "getAppProfileDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
  /**
   * Proto-backed DataStore file named config, using AppProfileDefaults.defaultProfile as the
   * serializer default.
   */
  public static final DataStoreProperty appProfileConfig = DataSource.dataStore("config", new ProtoSerializer<>(AppProfile.ADAPTER, AppProfileDefaults.defaultProfile), null, 28);
}
