/*
 * Collects the premium manager's premium state in the view model's scope and calls back only when
 * a value differs from the last one seen, which starts as the value read at construction. Calling
 * attach again cancels the previous collection first.
 */
package premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PremiumAdHelper(private val premiumManager: PremiumManager) {

    private var attachJob: Job? = null

    private var isPremium = premiumManager.isPremium()

    fun attach(viewModel: ViewModel, onChanged: (Boolean) -> Unit) {
        attachJob?.cancel()
        attachJob = viewModel.viewModelScope.launch {
            launch {
                premiumManager.premiumState.collect(StateEmitter(onChanged))
            }
        }
    }

    private inner class StateEmitter(private val onChanged: (Boolean) -> Unit) : FlowCollector<Boolean> {

        override suspend fun emit(state: Boolean) {
            // Repeated equal values cause no callback.
            if (state != isPremium) {
                isPremium = state
                onChanged(state)
            }
        }
    }
}
