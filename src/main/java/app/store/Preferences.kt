package app.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

/**
 * The value stored under [key] now, or [defaultValue] while it is unset.
 */
suspend fun <T> DataStore<Preferences>.getPreference(key: Preferences.Key<T>, defaultValue: T): T =
    data.first()[key] ?: defaultValue
