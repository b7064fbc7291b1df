/*
 * Forwards a recipe's favorite state, observed through the model's favorite manager, into the
 * given flow collector.
 */
package app.recipe

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FavoriteStatusFlow(
    private val model: RecipeViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, recipe: AbstractRecipe?) {
        // Uses model.recipeId when the recipe or its id is null.
        collector.emitAll(model.favoriteManager.observe(recipe?.id ?: model.recipeId))
    }
}
