/*
 * Fills a lazy grid with a leading spacer, then one recipe card for each published recipe the view
 * model currently holds. Each card gets the shared size flags and favorite callback, and opening a
 * card goes through a RecipeOpenHandler built from the open callback and the view model.
 */
package account.lists

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.Modifier
import app.ratings.RecipeCard
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe

internal class PublishedRecipesGridContent(
    private val viewModel: PublishedRecipesListViewModel,
    private val sizeFlags: Int,
    private val onToggleFavorite: (AbstractRecipe) -> Unit,
    private val onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.item(content = PublishedRecipesComposables.publishedSpacer)
        val recipes = viewModel.items.value
        // Each cell's key is whatever LightRecipeIdentity returns for its recipe. Compose requires
        // these keys to be unique within the grid, so duplicates here fail at runtime.
        scope.items(recipes, key = LightRecipeIdentity, contentType = RecipeViewTypeKey) { recipe ->
            RecipeCard(
                recipe,
                sizeFlags,
                Modifier,
                onOpen = RecipeOpenHandler(onOpen, viewModel),
                onToggleFavorite = onToggleFavorite
            )
        }
    }
}
