/*
 * Draws one themed horizontal recipe card for the recipe at the given index, and hands the click
 * and long-click callbacks straight to the card.
 */
package account

import androidx.compose.runtime.Composable
import com.gardenor.food.model.AbstractRecipe
import app.ratings.HorizontalRecipeCard
import app.ratings.RatingStyle
import lazyitem.itemModifier

@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.PublishedRecipeItems(
    recipes: List<AbstractRecipe>,
    index: Int,
    propagation: Int,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onRecipeLongClick: (AbstractRecipe) -> Unit
) {
    // Throws when index falls outside recipes, so the index must come from that list's own size.
    val recipe = recipes[index]

    HorizontalRecipeCard(
        recipe = recipe,
        ratingStyle = RatingStyle.Themed,
        propagation = propagation,
        modifier = itemModifier(),
        isFavorite = recipe.isFavorite(),
        onClick = onRecipeClick,
        onLongClick = onRecipeLongClick
    )
}
