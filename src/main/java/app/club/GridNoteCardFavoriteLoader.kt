/*
 * Collects a recipe's favorite flow from FavoriteManager into a Compose state through the matching
 * collector.
 */
package app.club

import androidx.compose.runtime.MutableState
import app.favorite.FavoriteManager
import com.gardenor.food.model.Note

public class GridNoteCardFavoriteLoader(
    private val favoriteManager: FavoriteManager,
    private val recipe: Note,
    private val favorite: MutableState<Boolean>,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    public suspend fun load() {
        favoriteManager.observeFavorite(recipe.recipe.id).collect(
            GridNoteCardFavoriteCollector(favorite)
        )
    }
}
