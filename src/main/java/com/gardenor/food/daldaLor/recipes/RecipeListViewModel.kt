package com.gardenor.food.daldaLor.recipes

import androidx.lifecycle.SavedStateHandle
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.DaldaLorRecipeCategory
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.DaldaLorRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.AppUtils.getRequired
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.recipe.list.RecipeItem
import com.gardenor.core.list.common.ListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.paging.PagedStore

class RecipeListViewModel(
    private val store: PagedStore<DaldaLorRecipesKey, LightRecipe>,
    handle: SavedStateHandle
) : ListViewModel<LightRecipe>(), RecipeItem.RecipeItemListener {
    override fun canLoadMore(): Boolean = true
    override val showsProgressView: Boolean = false

    private val channelId: Long = handle.getRequired<Long>("channelId")
    private val channelName: String = handle.getRequired<String>("CHANNEL_NAME")
    val categories: List<DaldaLorRecipeCategory> =
        handle.getRequired<DaldaLorSection.Recipes>("section").categories
    val hasMultipleCategories = categories.size > 1
    /**
     * The section must hold at least one category, since first() throws NoSuchElementException on
     * an empty list.
     */
    val categoryState: MutableStateFlow<DaldaLorRecipeCategory> =
        MutableStateFlow(categories.first())

    /** Set once a load returned items, cleared on reset */
    val hasItems = MutableStateFlow(false)

    private var selectedCategory: DaldaLorRecipeCategory? = null
    override suspend fun loadPage(isRefresh: Boolean, pageRequest: Int): List<LightRecipe> {
        val category = categoryState.value!!
        val key = DaldaLorRecipesKey(
            channelId = channelId,
            categoryId = category.id,
            itemsPerPage = ITEMS_PER_PAGE,
            // The list counts its pages from 0, the API from 1.
            pageNumber = pageRequest + 1
        )
        val page = store.loadPage(key, isRefresh)
        // Recorded only after the store call returns items, so a failed or empty load leaves the
        // previous category as the fallback used in onPageLoaded.
        if (page.items.isNotEmpty()) this.selectedCategory = category
        return page.items
    }


    override fun onItemsLoaded(list: List<LightRecipe>, isRefresh: Boolean, canLoadMore: Boolean, loaded: Boolean) {
        // A category change reloads through forceRefresh, whose flag is still set here.
        val forcedRefresh = forceLoading.value
        val isLastPage = !canLoadMore
        // Fall back to the last loaded category, or the first one, and reload
        if (forcedRefresh && (isLastPage || (isRefresh && list.isNullOrEmpty()))) {
            this.categoryState.value = this.selectedCategory ?: categories.first()
            // restoreState and the forced reload run in order inside one coroutine, so the reload
            // starts only after the state is reset.
            viewModelScope.launch {
                reset()
                loadData(true)
            }
            // Skips the hasItems update below for the result being abandoned.
            return
        }
        // An empty page never sets the flag.
        if (!isLastPage && !list.isNullOrEmpty()) {
            hasItems.value = true
        }
    }

    override fun onRemove(item: AbstractRecipe) {
        val category = categoryState.value!!
        // The related list uses its own key, page 0 with RELATED_ITEMS_COUNT (12) items rather
        // than 4, seeded with the items already loaded.
        relatedRecipes.emitInViewModel(
            this,
            ItemInfo.Multiple.Paged<AbstractRecipe>(
                id = item.id,
                source = RecipeSource.BRANDED_CHANNEL,
                requestKey = DaldaLorRecipesKey(
                    channelId = channelId,
                    categoryId = category.id,
                    itemsPerPage = RELATED_ITEMS_COUNT,
                    pageNumber = 0
                ),
                loadedData = pagedItems.toList(),
                lastLoadedPage = pendingRequests.get(),
                hasMoreData = loadMoreEnabled.value,
                title = channelName
            )
        )
    }

    override suspend fun clearState() {
        // The pending load is cancelled first so it cannot set hasItems again after it is
        // cleared.
        super.clearState()
        hasItems.value = false
    }

    override fun onClick(item: AbstractRecipe) {
        recipeSelections.emitInViewModel(this, item)
    }

    val relatedRecipes =
        MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()
    val recipeSelections: MutableSharedFlow<AbstractRecipe> = MutableSharedFlow()
    companion object {
        private const val RELATED_ITEMS_COUNT = 12
        private const val ITEMS_PER_PAGE = 4
    }
}
