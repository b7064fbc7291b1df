package app.favorite2

import androidx.lifecycle.viewModelScope
import com.gardenor.food.ads.AdManager
import com.gardenor.food.favorite.list.FavoriteListViewModel
import kotlinx.coroutines.launch

/**
 * Boolean callback of [FavoriteListViewModel].
 *
 * Ignores [value], cancels the running [FavoriteListViewModel.job] if any, loads the
 * favorites banner and emits it into [FavoriteListViewModel.importEvents].
 */
class BoolChangeHandler(
    private val viewModel: FavoriteListViewModel
) {
    fun invoke(value: Boolean) {
        // A null job means nothing is cancelled; the banner still loads.
        viewModel.job?.cancel()
        // The load runs in viewModelScope and stops when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.importEvents.emit(
                viewModel.adManager.loadBanner(AdManager.Placement.FAVORITES)
            )
        }
    }
}
