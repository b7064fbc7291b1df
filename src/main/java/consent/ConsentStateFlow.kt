/*
 * Turns a stream of preference snapshots into consent statuses by wrapping the downstream
 * collector, so each upstream snapshot yields exactly one status, in the same order and with no
 * buffering.
 */
package consent

import androidx.datastore.preferences.core.Preferences
import consent.ConsentGate.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentStateFlow(private val source: Flow<Preferences>) : Flow<ConsentStatus> {
    override suspend fun collect(collector: FlowCollector<ConsentStatus>) {
        source.collect(ConsentStateMapCollector(collector))
    }

    private class ConsentStateMapCollector(private val collector: FlowCollector<ConsentStatus>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val output = when {
                // A missing key gives UNKNOWN, a stored true gives YES and a stored false gives
                // NO; a fresh data store with no key emits UNKNOWN.
                DidomiConsentManager.consentNeededKey !in value -> ConsentStatus.UNKNOWN
                value[DidomiConsentManager.consentNeededKey] == true -> ConsentStatus.YES
                else -> ConsentStatus.NO
            }
            collector.emit(output)
        }
    }
}
