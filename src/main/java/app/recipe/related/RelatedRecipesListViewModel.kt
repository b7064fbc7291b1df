/*
 * Shows a paged list of recipes related to one recipe. Each page is read through the
 * related-recipes store that the given RecipeViewModel shares. Item clicks, removals and bounces
 * go back to that view model as events or tracking calls. Construction calls init() first, then
 * forces a refresh each time the shared view model signals a reload. The base ListViewModel calls
 * loadPage, and canLoadMore always returns true, so this class itself never reports an end of
 * pages.
 */
package app.recipe.related

import androidx.lifecycle.viewModelScope
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import retrofit2.HttpException
import app.recipe.list.RecipeItem.RecipeItemListener
import app.paging.PagedStore
import app.adapters.emitInViewModel
import kotlinx.coroutines.launch

class RelatedRecipesListViewModel(val globalViewModel: RecipeViewModel, val recipeId: Long) :
    ListViewModel<LightRecipe>(), RecipeItemListener {

    val cache: PagedStore<RelatedRecipesKey, LightRecipe> = globalViewModel.relatedRecipesStore
    override fun canLoadMore(): Boolean = true

    init {
        init()
        // The collector runs in viewModelScope, so it stops when this view model is cleared.
        viewModelScope.launch {
            launch {
                globalViewModel.reloadedEvents.collect {
                    forceRefresh()
                }
            }
        }
    }

    override suspend fun loadPage(
        fromCache: Boolean,
        page: Int
    ): List<LightRecipe> {
        return try {
            // Each page is cached separately, keyed by recipe id and page number.
            // The list counts its pages from 0, the API from 1.
            val key = RelatedRecipesKey(recipeId, page + 1)
            (if (fromCache) cache.freshPage(key) else cache.getPage(key)).items
        } catch (e: HttpException) {
            // A 501 whose message mentions not implemented becomes an empty page; any other HTTP
            // error goes back to the caller of loadPage.
            if (e.code() == 501 && e.message().contains("not implemented", ignoreCase = true)) emptyList() else throw e
        }
    }

    override fun onRemove(item: AbstractRecipe) {
        // The open-recipe event carries the item id, the related-recipes source, the current
        // items, pendingRequests and loadMoreEnabled, so the receiver can continue this same paged
        // list. pendingRequests is used both as the key's page and as a separate field.
        globalViewModel.openRecipeEvents.emitInViewModel(
            globalViewModel, ItemInfo.Multiple.Paged<AbstractRecipe>(
                item.id,
                RecipeSource.RELATED_RECIPES,
                RelatedRecipesKey(recipeId, pendingRequests.get()),
                pagedItems.value,
                pendingRequests.get(),
                loadMoreEnabled.value
            )
        )
        globalViewModel.trackRecipeEvent("Bounce")
    }

    override fun onClick(item: AbstractRecipe) {
        globalViewModel.recipeActions.emitInViewModel(globalViewModel, item)
    }

    /**
     * The argument is ignored; only the tracking event is sent.
     */
    fun onBounce(o: Any?) {
        globalViewModel.trackRecipeEvent("Recipe_Bouncer")
    }
}
