/*
 * Exposes only the connected flag of a NetworkInfo2 state flow, forwarding each upstream state
 * through a ConnectivityCollector.
 */
package app.network2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectivityFlow(
    private val upstream: MutableStateFlow<NetworkInfo2>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collecting a state flow does not complete on its own, so this call runs until it is
        // cancelled.
        upstream.collect(ConnectivityCollector(collector))
    }
}
