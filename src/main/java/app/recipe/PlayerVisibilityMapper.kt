/*
 * Maps a player mode to a visibility: "dedicated" restores the view model's previousMode, "pip"
 * and "player_bar" become "hidden", and any other mode gives null.
 */
package app.recipe

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

internal class PlayerVisibilityMapper(
    val activity: BaseRecipeDisplayActivity,
) : Function1<String, String?> {

    override fun invoke(mode: String): String? {
        return when (mode) {
            "dedicated" -> activity.viewModel.previousMode
            "pip", "player_bar" -> "hidden"
            else -> null
        }
    }
}
