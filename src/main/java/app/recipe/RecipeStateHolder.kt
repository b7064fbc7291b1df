package app.recipe

/**
 * Implementations hand out the recipe time tracker through state().
 */
interface RecipeStateHolder {
    fun state(): RecipeTimeTracker
}
