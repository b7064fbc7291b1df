/*
 * Summarizes portion info for the ingredient section, and shares the view model's currentPage flow
 * as the servings value.
 */
package app.recipe.items

import app.recipe.PortionInfo
import com.gardenor.food.model.Serving
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

internal class IngredientsSummary(
    info: PortionInfo,
    val viewModel: RecipeViewModel,
) {

    val serving: Serving = info.serving
    val servingsFlow: MutableStateFlow<Int> = viewModel.currentPage

    /**
     * True only when portions can change and some group has an ingredient with a non-null
     * quantity, where null groups and null ingredients count as having none.
     */
    val hasIngredients: Boolean = if (!info.canChangePortions) false else {
        info.ingredients.any { it?.ingredients?.any { ingredient -> ingredient?.quantity != null } ?: false }
    }

    val limit = 150

    /**
     * The plural label is preferred, and this is null when both forms are null.
     */
    val servingLabel: String? = (info.serving.plural ?: info.serving.singular)

    companion object
}
