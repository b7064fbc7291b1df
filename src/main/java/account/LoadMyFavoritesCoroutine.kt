package account

import com.gardenor.food.account.account.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts collecting the favorites state into the view model without waiting for it
internal fun CoroutineScope.loadMyFavorites(viewModel: AccountViewModel) {
    // Collects until this scope is cancelled; the collector logs through the same scope.
    launch { viewModel.favoritesVisibleState.collect(FavoritesFlowCollector(viewModel, this@loadMyFavorites)) }
}
