package app.favorites

import com.gardenor.food.favorite.Favorites
import kotlinx.coroutines.flow.first

/**
 * On failure the id is excluded at once. On success it is excluded only after state drops it.
 */
suspend fun ServiceFavoritesListViewModel.favoriteResultCoroutine(
    result: Result<Boolean>,
    favoriteId: Long,
) {
    result.onSuccess {
        // Wait until the recipe no longer shows up in the favorites
        state
            .first { favorites ->
                favorites is Favorites.Recipes &&
                        favorites.items.none { recipe -> recipe.id == favoriteId }
            }
    }
    excludedIds += favoriteId
}
