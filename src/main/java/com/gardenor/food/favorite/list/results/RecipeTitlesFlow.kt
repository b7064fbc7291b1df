/*
 * Chains the Recipes-only flow into SearchFilterCollector, so each favorites update arrives as the
 * list of recipes whose titles contain the model's current search query.
 */
package com.gardenor.food.favorite.list.results

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecipeTitlesFlow(
    private val flow: FilterIsInstanceFlow,
    private val model: FavoriteResultsListViewModel
) : Flow<List<AbstractRecipe>> {
    override suspend fun collect(collector: FlowCollector<List<AbstractRecipe>>) {
        return flow.collect(
            SearchFilterCollector(
                collector,
                model
            )
        )
    }
}
