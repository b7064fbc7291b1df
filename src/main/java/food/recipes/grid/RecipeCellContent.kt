/*
 * Draws one grid cell. A data item is cast to AbstractRecipe and shown as a recipe card whose
 * rating style depends on the item type. Any other ListItem kind draws nothing.
 */
package food.recipes.grid

import a0.y_2
import androidx.compose.runtime.Composable
import app.grid.ListItem
import app.ratings.RatingStyle
import app.ratings.RecipeCardContent
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import n0.b_2
import app.layout.r1_2
import z0.h_2

class RecipeCellContent(
    private val theme: b_2,
    private val onRecipeClick: (AbstractRecipe) -> Unit,
    private val onRecipeAction: (AbstractRecipe) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: y_2,
        index: Int,
        item: ListItem,
        cellModifier: h_2
    ) {
        // The cast inside this branch is unchecked, so data that is not an AbstractRecipe throws
        // ClassCastException; every non-DataItem item reaches the empty else branch.
        when (item) {
            is ListItem.DataItem<*> -> {
                // Essentially a recipe, but maybe a big view recipe card
                val content = item.data as AbstractRecipe
                // The style is chosen by item type. An item typed recipe_big_view_type gets
                // Fallback, and any other data item, such as a standard recipe tile, gets Themed.
                val ratingStyle = when {
                    item.type == R.id.recipe_big_view_type -> RatingStyle.Fallback
                    else -> RatingStyle.Themed
                }

                // The card receives theme.a and a modifier built from the cell modifier and 1f,
                // and both callbacks are given the clicked recipe.
                RecipeCardContent(
                    content,
                    ratingStyle,
                    theme.a,
                    r1_2.f(cellModifier, 1f),
                    onClick = onRecipeClick,
                    onActionClick = onRecipeAction,
                )
            }

            else -> {
            }
        }
    }
}
