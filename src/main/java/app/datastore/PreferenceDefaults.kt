package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

/** The value stored under [key], or [defaultValue] when none is stored. */
suspend fun <T> DataStore<Preferences>.getOrDefault(key: Preferences.Key<T>, defaultValue: T): T =
    data.first()[key] ?: defaultValue
