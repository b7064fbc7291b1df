package app.db.dao

import app.db.FavoriteAndRecipe
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteRecipesCollector(
    private val collector: FlowCollector<List<AbstractRecipe>>,
) : FlowCollector<List<FavoriteAndRecipe>> {
    // Uses the full recipe when present, otherwise the light one; favorites with neither are skipped.
    override suspend fun emit(value: List<FavoriteAndRecipe>) {
        // Order is kept, and a list with nothing usable is still emitted as an empty list rather
        // than skipped.
        collector.emit(
            value
                .mapNotNull { (_, dbRecipe, lightDbRecipe) ->
                    dbRecipe?.toRecipe() ?: lightDbRecipe?.toRecipe()
                },
        )
    }
}
