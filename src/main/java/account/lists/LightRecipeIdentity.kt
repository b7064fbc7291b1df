/*
 * Returns the given recipe unchanged, so mapping yields the recipe object itself.
 */
package account.lists

import com.gardenor.food.model.LightRecipe

internal object LightRecipeIdentity : (LightRecipe) -> LightRecipe {
    override fun invoke(light: LightRecipe) = light
}
