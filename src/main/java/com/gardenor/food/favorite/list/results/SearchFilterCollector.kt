/*
 * Narrows each Recipes update to matching items, reading the view model's search query afresh on
 * every emission.
 */
package com.gardenor.food.favorite.list.results

import app.favorite.FavoritesState
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.FlowCollector

/** Keeps the recipes whose title contains the current search query, ignoring case. */
class SearchFilterCollector(
    private val collector: FlowCollector<List<AbstractRecipe>>,
    private val model: FavoriteResultsListViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values must already be Recipes, as FilterIsInstanceFlow ensures; anything else fails
        // this cast.
        val recipes = value as FavoritesState.Recipes
        // A null title counts as empty, so query "Pie" keeps "Apple pie" but not "Tart";
        // model.search must be non-null here.
        val items    = recipes.items.filter { recipe ->
            recipe.title.orEmpty().lowercase()
                .contains(model.search!!.query.lowercase())
        }
        collector.emit(items)
    }
}
