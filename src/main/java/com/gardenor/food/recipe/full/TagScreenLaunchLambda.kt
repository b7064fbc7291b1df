/*
 * Launches a coroutine that waits for the recipe screen to reach a loaded or error state that
 * carries a recipe, then records the screen visit once. The state goes through a filtering
 * wrapper, then a wrapper that maps each state to its recipe, and then null recipes are dropped;
 * first() ends collection after the first recipe. It then sets the tagged flag, emits an analytics
 * screen event, and tracks a Batch event. For a full Recipe, it also builds a view action, stores
 * it on the model and starts it through the share helper.
 */
package com.gardenor.food.recipe.full

import analytics.Analytics
import com.batch.android.Batch
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import app.deeplink.ViewActionBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TagScreenLaunchLambda(
    private val model: RecipeViewModel
) {
    operator fun invoke(
        scope: CoroutineScope
    ): Job = scope.launch {
        TagScreenCollectLambda(model)()
    }

    class TagScreenCollectLambda(
        private val model: RecipeViewModel
    ) {
        suspend operator fun invoke() {
            val abstractRecipeFlow = TagScreenMappedFlow(TagScreenFilteredFlow(model.state))
                .filterNotNull()
            // This suspends until a non-null recipe arrives; a passing state whose recipe is null
            // is removed by filterNotNull, so waiting goes on.
            val recipe = abstractRecipeFlow.first()
            model.screenTagged.set(true)
            model.deeplinkEvents2.emit(
                Analytics.screen("Recipe_Page").apply {
                    addString("Recipe_from", model.source.trackingValue())
                    // A null title is sent as an empty string.
                    addString("Branded_Channel_brand", model.title ?: "")
                    addAll(recipe.toAnalyticsBundle())
                }
            )
            Batch.User.trackEvent("visited_page", "Recipe_Page")
            // Other AbstractRecipe subtypes get analytics but no view action.
            if (recipe is Recipe) {
                ViewActionBuilder.createViewAction(
                    model.context,
                    recipe.getTitle(),
                    recipe.url,
                    "recipe",
                    recipe.getId().toString()
                )
                    .also { model.adHolder.set(it) }
                    .also { model.shareHelper.startAction(it) }
            }
        }

        // Passes on only loaded and error states.
        class TagScreenFilteredFlow(
            private val flow: StateFlow<RecipeViewModel.ViewState>
        ) : Flow<RecipeViewModel.ViewState> {
            override suspend fun collect(collector: FlowCollector<RecipeViewModel.ViewState>) {
                // Each upstream state is routed through the filtering collector, so this collects
                // for as long as the StateFlow does, unless the consumer stops it.
                flow.collect(TagScreenFilterCollector(collector))
            }

            class TagScreenFilterCollector(
                private val collector: FlowCollector<RecipeViewModel.ViewState>
            ) : FlowCollector<RecipeViewModel.ViewState> {
                override suspend fun emit(value: RecipeViewModel.ViewState) {
                    if (value is RecipeViewModel.ViewState.LoadedState || value is RecipeViewModel.ViewState.ErrorState) {
                        collector.emit(value)
                    }
                }
            }
        }

        class TagScreenMappedFlow(
            private val flow: Flow<RecipeViewModel.ViewState>
        ) : Flow<AbstractRecipe?> {
            override suspend fun collect(collector: FlowCollector<AbstractRecipe?>) {
                flow.collect(TagScreenMapCollector(collector))
            }

            class TagScreenMapCollector(
                private val collector: FlowCollector<AbstractRecipe?>
            ) : FlowCollector<RecipeViewModel.ViewState> {
                override suspend fun emit(value: RecipeViewModel.ViewState) {
                    // Every state that passes the filter is forwarded, including ones whose recipe
                    // is null; those nulls are removed downstream.
                    collector.emit(value.getRecipe())
                }
            }
        }
    }
}
