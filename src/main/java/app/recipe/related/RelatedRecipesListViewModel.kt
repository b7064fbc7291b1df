package app.recipe.related

import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R.id as ViewTypeIds
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import retrofit2.HttpException
import app.bouncer.Bouncer.BounceListener
import app.recipe.list.RecipeItemListener
import app.paging.PagedStore
import app.util.viewmodel.emitInViewModel
import kotlinx.coroutines.launch

/**
 * Related-recipes list for one recipe. Pages come from the parent's shared store, and clicks,
 * removals and bounces are forwarded to the parent view model.
 */
class RelatedRecipesListViewModel(val globalViewModel: RecipeViewModel, val recipeId: Long) :
    ListViewModel(), RecipeItemListener, BounceListener {

    val cache: PagedStore<RelatedRecipesKey, LightRecipe> = globalViewModel.relatedRecipesStore
    override val pagingEnabled: Boolean = true

    init {
        init()
        viewModelScope.launch {
            launch {
                globalViewModel.refreshEvents.collect {
                    // Any refresh requested by the parent reloads this list from scratch.
                    forceRefresh()
                }
            }
            launch {
                forceLoading.collect {
                    // Publishes this list's loading state under its view type id, then refreshes
                    // the collection so the parent screen sees the change.
                    globalViewModel.stateCollection.collection.put(ViewTypeIds.recipe_related_recipes_view_type, it)
                    globalViewModel.stateCollection.refresh()
                }
            }
        }
    }

    override suspend fun loadPage(
        fromCache: Boolean,
        page: Int
    ): List<LightRecipe>? {
        return try {
            // Each page is cached separately, keyed by recipe id and page number.
            val key = RelatedRecipesKey(recipeId, page)
            (if (fromCache) cache.freshPage(key) else cache.getPage(key)).items
        } catch (e: HttpException) {
            // A 501 "not implemented" reply counts as an empty page, so the list just shows
            // nothing. Every other HTTP error still propagates.
            if (e.code() == 501 && e.message().contains("not implemented", ignoreCase = true)) emptyList() else throw e
        }
    }

    override fun onRemove(item: AbstractRecipe) {
        // The pending request count serves as both the key page and the page number, so the
        // receiver can carry on paging from here.
        globalViewModel.imageCaptureEvents.emitInViewModel(
            globalViewModel, ItemInfo.Multiple.Paged(
                item.id,
                RecipeSource.RELATED_RECIPES,
                RelatedRecipesKey(recipeId, pendingRequests.get()),
                items.currentList(),
                pendingRequests.get(),
                endReached.value
            )
        )
        globalViewModel.trackRecipeEvent("Bounce")
    }

    override fun onClick(item: AbstractRecipe) {
        globalViewModel.userRating.emitInViewModel(globalViewModel, item)
    }

    override fun onBounce(o: Any?) {
        globalViewModel.trackRecipeEvent("Recipe_Bouncer")
    }
}
