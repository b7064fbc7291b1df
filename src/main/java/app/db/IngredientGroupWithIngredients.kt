/*
 * Groups a recipe ingredient group with its list of ingredients.
 */
package app.db

data class IngredientGroupWithIngredients(
    val group: RecipeIngredientGroup,
    val ingredients: List<RecipeIngredient>,
)
