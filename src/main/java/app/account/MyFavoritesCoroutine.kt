package app.account

import api.FavoritesService
import api.RatingApi
import app.auth.AuthManager
import com.gardenor.food.store.FavoriteKey

private suspend fun myFavoritesCoroutine(
    key: FavoriteKey,
    favoritesRepository: FavoritesService,
    session: AuthManager,
    recipeLoader: RatingApi,
): List<RecipeSave> {
    val favorites = favoritesRepository.getFavoriteIds(session.userCredentials.value?.id ?: 0, session.userCredentials.value?.token ?: "").items
    // One recipe fetch per id, in order; none if empty, and one failure fails all.
    return favorites.map { id -> recipeLoader.getRecipe(id).getEntity() }
}
