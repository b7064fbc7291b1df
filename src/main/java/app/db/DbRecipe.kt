package app.db

import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.StepList
import com.gardenor.food.model.User

/**
 * A stored recipe with its rows of the other tables: ingredient groups with their ingredients,
 * equipment, steps, author and advice author, and its favorite marker (the recipe id when the
 * recipe is a favorite).
 */
data class DbRecipe(
    val recipe: Recipe,
    val ingredientGroups: List<IngredientGroupWithIngredients>,
    val equipment: List<RecipeEquipment>,
    val steps: List<RecipeStep>,
    val author: User?,
    val adviceAuthor: User?,
    val favoriteId: Long?,
) {

    /** The recipe as the app shows it: every list in its stored order. */
    fun toRecipe() = recipe.copy(
        author = author,
        adviceAuthor = adviceAuthor,
        ingredients = ingredientGroups.sortedBy { it.group.order }.map { (group, ingredients) ->
            IngredientGroup(group.title, ingredients.sortedBy { it.order }.map { it.ingredient })
        },
        equipments = equipment.sortedBy { it.order }.map { it.equipment },
        steps = StepList(steps.sortedBy { it.order }.mapNotNull { it.step }),
        isFavorite = favoriteId != null,
    )
}
