/*
 * Maps every recipe to the single classic view-type id.
 */
package account.lists

import com.enki.Enki750g.R
import com.gardenor.food.model.LightRecipe

internal object RecipeViewTypeKey : (LightRecipe) -> Int {
    override fun invoke(light: LightRecipe) = R.id.el_classic_view_type
}
