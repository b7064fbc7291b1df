package account

import com.gardenor.food.model.AbstractRecipe

/**
 * Returns a recipe's id as Any?, with no conversion or null handling.
 */
internal object RecipeIdGetter : (AbstractRecipe) -> Any? {
    override fun invoke(recipe: AbstractRecipe): Any? = recipe.id
}
