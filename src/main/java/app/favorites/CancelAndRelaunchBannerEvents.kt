/*
 * Restarts banner loading on the view model each time it is called, whatever Boolean it receives,
 * by cancelling the old collection job first.
 */
package app.favorites

import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel
import kotlinx.coroutines.launch
import util.scope

class CancelAndRelaunchBannerEvents(
    private val viewModel: ServiceFavoritesListViewModel,
) : (Boolean)->Unit {
    override fun invoke(value: Boolean) {
        viewModel.collectJob?.cancel()

        viewModel.scope().launch(block = LoadBannerCoroutine(viewModel))
    }
}
