/*
 * Connects an activity's snackbar event flow to a Compose SnackbarHostState. observe launches a
 * collector in the given scope that shows each message and duration pair, and it keeps collecting
 * while that scope is active.
 */
package ads.list

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ObserveSnackbarCoroutine(
    private val coroutineScope: CoroutineScope,
    private val baseSnackbarActivity: BaseSnackbarActivity,
    private val snackbarHostState: SnackbarHostState
) {

    class SnackbarEmitter(
        private val hostState: SnackbarHostState
    ) : FlowCollector<Pair<String, SnackbarDuration>> {
        override suspend fun emit(value: Pair<String, SnackbarDuration>) {
            val (message, dismissWhen) = value
            // showSnackbar suspends until the snackbar is dismissed, so later events wait and
            // appear one at a time. Each snackbar has no action label and no dismiss action.
            hostState.showSnackbar(message, null, false, dismissWhen)
        }
    }

    fun observe() {
        val snackbarEvents = baseSnackbarActivity.snackbarEvents
        coroutineScope.launch {
            snackbarEvents.collect(SnackbarEmitter(snackbarHostState))
        }
    }
}
