/*
 * Turns a click on one recipe into a multi-recipe click event that carries the whole recipe list
 * of its section.
 */
package recipepage

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.page.SpecialPageViewModel
import com.gardenor.food.tagging.source.RecipeSource

internal class RecipeClickHandler(
    private val onClick: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    private val viewModel: SpecialPageViewModel,
    private val index: Int,
) : (AbstractRecipe) -> Unit {
    /**
     * The section's recipes are read from the view model when the click happens, not when the
     * handler is built.
     */
    override fun invoke(recipe: AbstractRecipe) =
        onClick(
            ItemInfo.Multiple.Fixed.Data(
                recipe.id,
                RecipeSource.EVENT,
                viewModel.content[index].recipes,
                null,
            ),
        )
}
