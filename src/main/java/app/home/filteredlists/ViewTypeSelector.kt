package app.home.filteredlists

import com.enki.Enki750g.R
import com.gardenor.food.model.LightRecipe

/**
 * Gives every LightRecipe the same view type, R.id.el_classic_view_type, whatever its contents.
 */
object ViewTypeSelector : Function1<LightRecipe, Int> {
    override fun invoke(lightRecipe: LightRecipe): Int {
        return R.id.el_classic_view_type
    }
}
