/*
 * Starts the recipe display from the fragment it holds. The selection it receives is passed
 * through unchanged.
 */
package account

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

/**
 * Opens the recipe display for the selected recipes.
 */
class RecipeMultipleSelectAction(_this: AccountFragment): (ItemInfo.Multiple<AbstractRecipe>) -> Unit {

    private val `this` = _this

    override operator fun invoke(navigation: ItemInfo.Multiple<AbstractRecipe>) {
        // Starting the display from the fragment keeps it tied to this fragment.
        BaseRecipeDisplayActivity.startActivityFromFragment(`this`, navigation)

    }

}
