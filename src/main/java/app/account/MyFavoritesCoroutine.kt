/*
 * Reads the user's favorite recipe ids with the current credentials (id 0 and an empty token if
 * none), then loads each recipe and returns them as light recipes.
 */
package app.account

import api.FavoritesService
import api.RatingApi
import app.auth.AuthManager
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.FavoriteKey

internal suspend fun myFavoritesCoroutine(
    key: FavoriteKey,
    favoritesRepository: FavoritesService,
    session: AuthManager,
    recipeLoader: RatingApi,
): List<LightRecipe> {
    val favorites = favoritesRepository.getFavoriteIds(session.userCredentials.value?.id ?: 0, session.userCredentials.value?.token ?: "").items
    // Recipes are fetched one after another, in the order of the returned ids.
    return favorites.map { id -> recipeLoader.getRecipe(id).entity }
}
