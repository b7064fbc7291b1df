/*
 * Maps a flow of favorite rows to a flow of recipes by wrapping each downstream collector in
 * FavoriteRecipesCollector, so the conversion runs on every emitted list.
 */
package app.db.dao

import app.db.FavoriteAndRecipe
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteRecipesFlow(private val source: Flow<List<FavoriteAndRecipe>>) :
    Flow<List<AbstractRecipe>> {
    override suspend fun collect(collector: FlowCollector<List<AbstractRecipe>>) {
        source.collect(FavoriteRecipesCollector(collector))
    }
}
