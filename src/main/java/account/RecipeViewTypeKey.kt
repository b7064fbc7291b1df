package account

import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe

/**
 * Gives every recipe one fixed view-type resource id, whatever the recipe is.
 */
internal object RecipeViewTypeKey : (AbstractRecipe) -> Any? {
    override fun invoke(recipe: AbstractRecipe): Any? = R.id.el_classic_view_type
}
