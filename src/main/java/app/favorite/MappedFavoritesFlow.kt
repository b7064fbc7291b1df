/*
 * Narrows a stream of favorites states to the recipe list for one key. A key with a null service
 * passes every item; otherwise only Recipe instances with a matching service pass.
 */
package app.favorite

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.store.FavoriteKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFavoritesFlow(
    private val upstream: Flow<Any?>,
    private val key: FavoriteKey,
) : Flow<List<AbstractRecipe>> {

    override suspend fun collect(collector: FlowCollector<List<AbstractRecipe>>) {
        upstream.collect(MappedFavoritesCollector(collector, key))
    }

    class MappedFavoritesCollector(
        private val downstream: FlowCollector<List<AbstractRecipe>>,
        private val key: FavoriteKey,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // The upstream must emit only FavoritesState.Recipes, which FilteredFavoritesFlow
            // ensures in FavoriteFlowFactory; any other value makes this cast throw
            // ClassCastException.
            val state = value as FavoritesState.Recipes
            val items = if (key.service == null) {
                state.items
            } else {
                // AbstractRecipe items that are not Recipe are dropped here. For example, items
                // [Recipe A, Recipe B, other] with key service A yield [Recipe A].
                state.items
                    .filterIsInstance<Recipe>()
                    .filter(FavoriteRecipeMatcher(key))
            }

            downstream.emit(items)
        }
    }
}
