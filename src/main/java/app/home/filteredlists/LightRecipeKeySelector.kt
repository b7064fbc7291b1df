/*
 * Uses each LightRecipe's id as its list key, so keys follow recipe identity rather than position.
 */
package app.home.filteredlists

import com.gardenor.food.model.LightRecipe

object LightRecipeKeySelector : Function1<LightRecipe, Any> {
    override fun invoke(lightRecipe: LightRecipe): Any {
        return lightRecipe.id
    }
}
