package prefsutil

import android.content.Context
import androidx.preference.PreferenceManager
import kotlin.properties.ReadOnlyProperty

/**
 * Reads [key] from the default shared preferences on every access, or null while it is unset
 * (where consent platforms keep the IAB TCF values).
 */
fun Context.stringPreference(key: String): ReadOnlyProperty<Any?, String?> {
    val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    return ReadOnlyProperty { _, _ -> preferences.getString(key, null) }
}
