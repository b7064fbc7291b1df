/*
 * Turns each DataStore Preferences snapshot into the current import-done flag. One Boolean is
 * emitted per snapshot, so an unchanged flag can repeat.
 */
package app.favorite

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImportDoneFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ImportDoneCollector(collector))
    }

    class ImportDoneCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // Comparing with true turns an absent key into false, the same as a stored false.
            val importDone = value[PreferenceFavoriteStorage.importDoneKey] == true
            downstream.emit(importDone)
        }
    }
}
