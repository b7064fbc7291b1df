/*
 * Wraps a tapped recipe in a paged item description and hands it to the open callback, so the
 * opened view gets the list model's loaded items, page counter, search key and whether more pages
 * can load.
 */
package food.recipes.grid

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tag.TagRecipesListViewModel
import com.gardenor.food.tagging.source.RecipeSource

internal class PagedRecipeOpener(
    private val onOpenRecipe: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    private val model: TagRecipesListViewModel
) : (AbstractRecipe) -> Unit
{
    override fun invoke(recipe: AbstractRecipe) {
        // The same page counter is read twice: once to build the request key and once as the last
        // loaded page.
        val itemInfo = ItemInfo.Multiple.Paged<AbstractRecipe>(
            id = recipe.id,
            source = RecipeSource.EVENT,
            requestKey = model.buildSearchKey(model.pendingRequests.get()),
            loadedData = model.pagedItems.value,
            lastLoadedPage = model.pendingRequests.get(),
            hasMoreData = model.loadMoreEnabled.value
        )
        onOpenRecipe(itemInfo)
    }
}
