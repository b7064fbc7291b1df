package au

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * The value stored under [key] in each emission of [source], null while it is unset.
 */
class PreferenceFlow<T>(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<T>,
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        source.collect { collector.emit(it[key]) }
    }
}

/**
 * The value stored under [key] in [dataStore], or [defaultValue] while it is unset.
 */
fun <T> preferenceFlow(dataStore: DataStore<Preferences>, key: Preferences.Key<T>, defaultValue: T): Flow<T> =
    PreferenceFlow(dataStore.data, key).map { it ?: defaultValue }

suspend fun <T> DataStore<Preferences>.savePreference(key: Preferences.Key<T>, value: T) {
    edit { it[key] = value }
}
