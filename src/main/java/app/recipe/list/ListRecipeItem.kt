/*
 * A RecipeItem with showRemove fixed to false whose listener is also kept as listener2 with its
 * narrower type, exposing onRemoveClicked without a cast.
 */
package app.recipe.list

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.StateFlow

class ListRecipeItem (
    item: AbstractRecipe,
    favorite: StateFlow<Boolean>,
    listener: ListRecipeItemListener
): RecipeItem(item, favorite, listener, false) {

    val listener2: ListRecipeItemListener = listener

    interface ListRecipeItemListener: RecipeItemListener {
        fun onRemoveClicked(item: AbstractRecipe)
    }

}
