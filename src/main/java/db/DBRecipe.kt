package db

import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Step
import com.gardenor.food.model.StepList
import com.gardenor.food.model.User

/**
 * A recipe together with its related rows, mapped back to a single [Recipe] by [toRecipe].
 */
data class DBRecipe(
    val recipe: Recipe,
    val ingredientGroups: List<IngredientGroupWithIngredients>,
    val equipments: List<RecipeEquipment>,
    val steps: List<RecipeStep>,
    val author: User?,
    val adviceAuthor: User?,
    val favoriteId: Long?,
) {
    /** Related rows are sorted by their order before being attached to the recipe. */
    fun toRecipe(): Recipe = recipe.copy(
        ingredientGroups = ingredientGroups.sortedBy { it.group.order }.map { group ->
            IngredientGroup(group.group.title, group.ingredients.sortedBy { it.order }.map { it.ingredient })
        },
        equipments = equipments.sortedBy { it.order }.map { it.equipment },
        steps = StepList(steps.sortedBy { it.order }.map { it.step ?: Step(null, null, null) }),
        author = author,
        adviceAuthor = adviceAuthor,
        favorite = favoriteId != null,
    )
}
