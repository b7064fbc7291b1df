package app.recipe

/**
 * Implementations report their current AdsState through state().
 */
interface RecipeStateHolder {
    fun state(): AdsState
}
