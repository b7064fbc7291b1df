/*
 * Gives every recipe the same view type, R.id.el_classic_view_type, whatever its content.
 */
package account

import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe

internal object ClassicViewTypeProvider : (AbstractRecipe) -> Int {
    override fun invoke(recipe: AbstractRecipe): Int = R.id.el_classic_view_type
}
