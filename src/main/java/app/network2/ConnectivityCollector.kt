package app.network2

import kotlinx.coroutines.flow.FlowCollector

class ConnectivityCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<NetworkInfo2> {
  override suspend fun emit(value: NetworkInfo2) {
    // Suspends until downstream takes the flag; all other NetworkInfo2 fields are dropped.
    collector.emit(value.connected)
  }
}
