package ads.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import l0.c2_2
import l0.u1_2

class ObserveSnackbarCoroutine(
    private val coroutineScope: CoroutineScope,
    private val baseSnackbarActivity: BaseSnackbarActivity,
    private val snackbarHostState: c2_2
) {

    class SnackbarEmitter(
        private val hostState: c2_2
    ) : FlowCollector<Pair<String, u1_2>> {
        override suspend fun emit(value: Pair<String, u1_2>) {
            val (message, dismissWhen) = value
            hostState.a(
                c2_2.b_2(message, null, false, dismissWhen)
            )
        }
    }

    /**
     * Each call adds another collector that runs until coroutineScope ends. Every collector
     * receives every event, and events emitted before any collector starts are lost.
     */
    fun observe() {
        val snackbarEvents = baseSnackbarActivity.snackbarEvents
        coroutineScope.launch {
            snackbarEvents.collect(SnackbarEmitter(snackbarHostState))
        }
    }
}
