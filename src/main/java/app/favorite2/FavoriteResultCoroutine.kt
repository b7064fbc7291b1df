package app.favorite2

import app.favorite.FavoritesState as Favorites
import com.gardenor.food.favorite.list.FavoriteListViewModel
import kotlinx.coroutines.flow.first

/**
 * Coroutine of [FavoriteListViewModel]'s onFavoriteResult.
 *
 * On a successful result, waits until [FavoriteListViewModel.favoritesState] no longer
 * holds the recipe; in every case [favoriteId] is then removed from
 * [FavoriteListViewModel.addedRecipeIds].
 */
class FavoriteResultCoroutine(
    private val result: Result<Boolean>,
    private val viewModel: FavoriteListViewModel,
    private val favoriteId: Long
) {
    suspend fun invoke() {
        if (result.isSuccess) {
            // Suspends until a Recipes state lacks the id; Empty states never match.
            viewModel.favoritesState.first { state ->
                state is Favorites.Recipes && state.items.none { it.id == favoriteId }
            }
        }
        // On failure this runs at once; cancellation while waiting above skips it.
        viewModel.addedRecipeIds.remove(favoriteId)
    }
}
