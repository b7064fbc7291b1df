/*
 * Stores one value under a typed key in a single suspending DataStore edit transaction.
 */
package datastoreutil

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun <T> DataStore<Preferences>.putPreference(key: Preferences.Key<T>, value: T) {
    edit { it[key] = value }
}
