/*
 * Forwards the chosen recipe to the callback and only then calls dismissRecipeSelection on the
 * view model, so a callback that throws skips the dismissal.
 */
package account

import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.model.AbstractRecipe

internal class RecipeSelectionHandler(
    private val onRecipeSelected: (AbstractRecipe) -> Unit,
    private val viewModel: AccountViewModel
) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        onRecipeSelected(recipe)
        viewModel.dismissRecipeSelection()
    }
}
