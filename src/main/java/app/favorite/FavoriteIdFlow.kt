package app.favorite

import androidx.datastore.preferences.core.Preferences
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to the UUID stored under [PreferenceFavoriteStorage.importWorkIdKey],
 * or null when no value is stored.
 */
class FavoriteIdFlow(
    private val upstream: Flow<Preferences>,
) : Flow<UUID?> {
    override suspend fun collect(collector: FlowCollector<UUID?>) {
        // Emits once per snapshot, even when the id is unchanged. A malformed stored string makes
        // UUID.fromString throw, which ends collection.
        upstream.collect { prefs ->
            val uuid = prefs[PreferenceFavoriteStorage.importWorkIdKey]
                ?.let { UUID.fromString(it) }
            collector.emit(uuid)
        }
    }
}
