/*
 * Emits on eventFlow, which AdListFragment collects to show banner controls.
 */
package ads4

import app.adapters.emitUnit

class CloseBannerJob<T : Any>(private val viewModel: AdListViewModel<T>) {

    suspend fun closeBanner() {
        viewModel.eventFlow.emitUnit()
    }
}
