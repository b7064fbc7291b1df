/*
 * Holds one filter's recipes and callbacks, and draws the item at a lazy-list index as a
 * HorizontalRecipeCard with the themed rating style.
 */
package app.home.filteredlists

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.flow.ComposeFactory
import app.ratings.HorizontalRecipeCard
import app.ratings.RatingStyle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe

/**
 * typeIndex is passed unchanged to every card. onSelect and onRemove become the card's click and
 * remove handlers.
 */
class RecipeItemsContent(
    private val items: List<LightRecipe>,
    private val typeIndex: Int,
    private val onSelect: (AbstractRecipe) -> Unit,
    private val onRemove: (AbstractRecipe) -> Unit
) {
    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        HorizontalRecipeCard(
            scope,
            items[index],
            RatingStyle.Themed,
            typeIndex,
            ComposeFactory.itemModifier(scope),
            onClick = onSelect,
            onRemove = onRemove
        )
    }
}
