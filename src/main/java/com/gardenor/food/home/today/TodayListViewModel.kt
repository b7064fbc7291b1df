/*
 * Supplies today's recipes to the shared list machinery and turns item callbacks into shared-flow
 * events for the views. loadPage ignores the page number and returns the whole list from
 * todayStore. Store's fresh bypasses its cache on refresh, while get may serve cached data.
 */
package com.gardenor.food.home.today

import analytics.Analytics
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.TodayRecipesKey
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import app.favorite.FavoriteManager
import decoration.ItemDecorator
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import app.adapters.emitInViewModel
import app.recipe.list.ListRecipeItem
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import app.article2.ReadOnlyList

class TodayListViewModel(
    private val todayStore: Store<Unit, ReadOnlyList<LightRecipe>>,
    val favoriteManager: FavoriteManager,
) : ListViewModel<LightRecipe>(),
    ListRecipeItem.ListRecipeItemListener,
    ItemDecorator.Listener {

    /**
     * Set when the view model is created, and reset only by forceRefresh.
     */
    var currentDate: LocalDate = LocalDate.now()

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightRecipe> {
        TodayRecipesKey(currentDate, 5)
        return if (refresh) {
            todayStore.fresh(Unit)
        } else {
            todayStore.get(Unit)
        }
    }

    override fun onClick(item: AbstractRecipe) {
        recipeClicks.emitInViewModel(this, item)
    }

    override fun onRemove(item: AbstractRecipe) {
        // Sends the current page, all loaded items and the load-more flag, so a receiver can
        // continue paging from this point.
        val page = pendingRequests.get()
        pagedRecipeClicks.emitInViewModel(this, ItemInfo.Multiple.Paged<AbstractRecipe>(
            item.id,
            RecipeSource.HOME,
            TopRecipesKey(currentDate, page, 10),
            pagedItems.value,
            page,
            loadMoreEnabled.value
        ))
    }

    override fun onRemoveClicked(item: AbstractRecipe) {
        removedIds.emitInViewModel(this, item.id)
    }

    override fun trackSliderView(articleType: Any) {
        Analytics().event("Homepage_Slider").send()
    }

    override suspend fun forceRefresh() {
        // The date is updated before the base refresh, so keys built during and after the refresh
        // use the new day.
        currentDate = LocalDate.now()
        super.forceRefresh()
    }

    /**
     * These flows have no replay, so an event emitted while nothing collects is dropped.
     */
    val recipeClicks = MutableSharedFlow<AbstractRecipe>()
    val pagedRecipeClicks = MutableSharedFlow<ItemInfo.Multiple.Paged<AbstractRecipe>>()
    val removedIds = MutableSharedFlow<Long>()
}
