/*
 * Wraps a recipe-only flow so that each collector gets one VideoInfo per upstream value. Each
 * VideoInfo is built from the view model's context, the recipe, the constant 3 and the ad manager.
 * MappingCollector does the mapping inside the upstream collect call, so each downstream emit
 * suspends the upstream until it returns.
 */
package app.recipe

import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each recipe of the upstream flow to its [VideoInfo]. */
class MappedRecipeFlow(
    private val recipeFlow: RecipeOnlyFlow,
    private val viewModel: RecipeViewModel,
    private val adsPlacement: AdManager,
) : Flow<VideoInfo> {

    override suspend fun collect(collector: FlowCollector<VideoInfo>) {
        recipeFlow.collect(
            MappingCollector(
                collector = collector,
                viewModel = viewModel,
                adsPlacement = adsPlacement,
            )
        )
    }

    class MappingCollector(
        private val collector: FlowCollector<VideoInfo>,
        private val viewModel: RecipeViewModel,
        private val adsPlacement: AdManager,
    ) : FlowCollector<Any?> {

        /**
         * Every upstream value must be a Recipe; anything else, null included, makes the cast
         * throw and ends the collection.
         */
        override suspend fun emit(value: Any?) {
            collector.emit(
                VideoInfo.create(
                    viewModel.context,
                    value as Recipe,
                    3,
                    adsPlacement,
                )
            )
        }
    }
}
