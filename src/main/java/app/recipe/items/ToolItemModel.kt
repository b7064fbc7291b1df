/*
 * Prepares one tool for display: an image request from its photo, a flag taken from the info, and,
 * for tools that are Ingredients, a quantity rescaled to the view model's current page value.
 */
package app.recipe.items

import com.gardenor.food.model.Ingredient
import com.gardenor.food.recipe.full.RecipeViewModel
import app.article2.PhotoMapper
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.recipe.ToolInfo
import androidx.lifecycle.viewModelScope

class ToolItemModel(
    info: ToolInfo,
    viewModel: RecipeViewModel,
) {

    val tool = info.tool
    val ingredient = tool as? Ingredient
    val display = PhotoMapper.toImageRequest(tool.image)

    val checked = info.showImages

    val scaledAmount = viewModel.currentPage
        .map { portions ->
            val servingsQuantity = info.serving?.quantity
            val baseQuantity = ingredient?.quantity
            // Scaling is linear: a base of 200 with a serving quantity of 4 and 2 portions gives
            // 200 * 2 / 4 = 100. Zero portions or any missing quantity keeps the base, which is
            // null for tools that are not ingredients.
            if (portions != 0 && servingsQuantity != null && baseQuantity != null) {
                baseQuantity * portions / servingsQuantity
            } else {
                baseQuantity
            }
        }
        .stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            run {
                // The flow starts from this value, which repeats the same calculation on the
                // current state so that the first value is already scaled.
                val portions = viewModel.currentPage.value
                val servingsQuantity = info.serving?.quantity
                val baseQuantity = ingredient?.quantity
                if (portions != 0 && servingsQuantity != null && baseQuantity != null) {
                    baseQuantity * portions / servingsQuantity
                } else {
                    baseQuantity
                }
            },
        )
}
