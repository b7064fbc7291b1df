package app.favorites

import app.favorite.FavoritesState as Favorites
import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel
import kotlinx.coroutines.flow.first

/**
 * On failure the id is shown again at once. On success it is shown again only after state drops
 * the recipe, so the row does not come back in between.
 */
suspend fun ServiceFavoritesListViewModel.favoriteResultCoroutine(
    result: Result<Boolean>,
    favoriteId: Long,
) {
    if (result.isSuccess) {
        // Wait until the recipe no longer shows up in the favorites
        state
            .first { favorites ->
                favorites is Favorites.Recipes &&
                        favorites.items.none { recipe -> recipe.id == favoriteId }
            }
    }
    excludedIds.remove(favoriteId)
}
