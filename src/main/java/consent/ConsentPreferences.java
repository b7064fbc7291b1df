package consent;

import preferences.PreferencesStoreProperty;
import app.util2.NullableSerializersKt;
import types.PropertyRef;

public final class ConsentPreferences {
  /**
   * Preferences store named userConsent, reached through the prefs Context accessor.
   */
  public static final PreferencesStoreProperty userConsentKey = NullableSerializersKt.preferencesDataStore("userConsent");
  public static final PropertyRef<Object>[] delegates = {androidx.fragment.app.a_2.d(ConsentPreferences.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
}
