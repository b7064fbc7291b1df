package app.network2

import kotlinx.coroutines.flow.FlowCollector

class ConnectivityCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<NetworkInfo> {
  override suspend fun emit(value: NetworkInfo) {
    // Suspends until downstream takes the flag; all other NetworkInfo fields are dropped.
    collector.emit(value.connected)
  }
}
