package app.favorite2

import com.gardenor.food.favorite.list.FavoriteListViewModel

/**
 * Coroutine of [FavoriteListViewModel]'s updateFavorites.
 *
 * Single `updateFavorites()` call on the favorite manager.
 */
class UpdateFavoritesCoroutine(
    private val viewModel: FavoriteListViewModel
) {
    suspend fun invoke() {
        // Only call made here; the view model's state is untouched.
        viewModel.favoriteManager.updateFavorites()
    }
}
