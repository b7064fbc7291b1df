/*
 * Renders one lazy-list row. The rating style is fixed to Default, the modifier comes from
 * itemModifier, and both callbacks go straight to the card.
 */
package account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.lazylist.itemModifier
import app.ratings.HorizontalPublishedRecipeCard
import app.ratings.RatingStyle
import com.gardenor.food.model.AbstractRecipe

// Item of the recipe list: one horizontal recipe card for the recipe at the given index
@Composable
internal fun LazyItemScope.RecipeListItemContent(
    recipes: List<AbstractRecipe>,
    index: Int,
    position: Int,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onViewRecipe: (AbstractRecipe) -> Unit
) {
    // index selects the recipe and must lie within recipes. position is passed to the card
    // separately, so the two values need not be equal.
    val recipe = recipes[index]
    val ratingStyle = RatingStyle.Default
    val modifier = itemModifier()

    HorizontalPublishedRecipeCard(
        recipe = recipe,
        ratingStyle = ratingStyle,
        position = position,
        modifier = modifier,
        onRecipeClick = onRecipeClick,
        onViewRecipe = onViewRecipe
    )
}
