package app.recipe.list

import app.article2.toImageRequest
import app.factory.ImageSource
import app.util2.getRecipeUser
import app.util2.isUserRecipe
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.StateFlow

/**
 * These values are read from item once, at construction, so later changes to item are not
 * reflected.
 */
open class RecipeItem (
    val item: AbstractRecipe,
    val favorite: StateFlow<Boolean>,
    val listener: RecipeItemListener,
    val showRemove: Boolean,
) {

    interface RecipeItemListener {
        fun onClick(item: AbstractRecipe)
        fun onRemove(item: AbstractRecipe)
    }

    val photo = item.getPicture()

    val rating = item.computeLikeRatio
    /**
     * A zero or negative ratio counts as no rating.
     */
    val hasRating: Boolean = rating > 0

    val title = item.getTitle()
    val isPremium = item.isPremium()

    val avatar: ImageSource<*> = getRecipeUser(item)?.avatar.toImageRequest()
    val isUserRecipe = item.isUserRecipe()

}
