/*
 * Builds, for each favorite key, a flow of recipe lists. The owner's imported favorites are first
 * narrowed to Recipes states, then filtered by the key's service.
 */
package app.favorite

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.store.FavoriteKey
import kotlinx.coroutines.flow.Flow

class FavoriteFlowFactory(
    private val owner: FavoriteManager,
) : (FavoriteKey) -> Flow<List<AbstractRecipe>> {

    override fun invoke(key: FavoriteKey): Flow<List<AbstractRecipe>> {
        return MappedFavoritesFlow(
            FilteredFavoritesFlow(owner.importedFavorites),
            key,
        )
    }
}
