package com.gardenor.food.daldaLor.recipes

import androidx.lifecycle.SavedStateHandle
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.DaldaLorRecipeCategory
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.DaldaLorRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.requireValue
import extensions.viewModelCoroutineScope
import flows.emitInViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.filter2.PagedListViewModel
import recipes.RecipeAdapter
import app.paging.PagedStore

class RecipeListViewModel(
    private val store: PagedStore<DaldaLorRecipesKey, LightRecipe>,
    handle: SavedStateHandle
) : PagedListViewModel<LightRecipe>(), RecipeAdapter.RecipeItemListener {
    override val pagingEnabled: Boolean = true
    override fun showsProgressView(): Boolean = false

    private val channelId: Long = handle.requireValue<Long>("channelId")
    private val channelName: String = handle.requireValue<String>("CHANNEL_NAME")
    val categories: List<DaldaLorRecipeCategory> =
        handle.requireValue<DaldaLorSection.Recipes>("section").categories
    val hasMultipleCategories = categories.size > 1
    /**
     * The section must hold at least one category, since first() throws NoSuchElementException on
     * an empty list.
     */
    val categoryState: MutableStateFlow<DaldaLorRecipeCategory> =
        MutableStateFlow(categories.first())

    /** Set once a refresh returned items, cleared on reset */
    val loadingState2 = MutableStateFlow(false)

    private var selectedCategory: DaldaLorRecipeCategory? = null
    override suspend fun fetchItems(isRefresh: Boolean, pageRequest: Int): List<LightRecipe> {
        val category = categoryState.value!!
        val key = DaldaLorRecipesKey(
            channelId = channelId,
            categoryIds = category.id,
            itemsCount = ITEMS_PER_PAGE,
            page = pageRequest
        )
        val page = store.loadPage(key, isRefresh)
        // Recorded only after the store call returns, so a failed load leaves the previous
        // category as the fallback used in onPageLoaded.
        this.selectedCategory = category
        return page.items
    }


    override fun onPageLoaded(
        list: List<LightRecipe>?,
        isRefresh: Boolean,
        forcedRefresh: Boolean,
        isLastPage: Boolean
    ) {
        // Fall back to the last loaded category, or the first one, and reload
        if (forcedRefresh && (isLastPage || (isRefresh && list.isNullOrEmpty()))) {
            this.categoryState.value = this.selectedCategory ?: categories.first()
            // restoreState and the forced reload run in order inside one coroutine, so the reload
            // starts only after the state is reset.
            viewModelCoroutineScope.launch {
                restoreState()
                loadNextPage(true)
            }
            // Skips the loadingState2 update below for the result being abandoned.
            return
        }
        // The last page or an empty refresh never sets the flag.
        if (!isLastPage && isRefresh && !list.isNullOrEmpty()) {
            loadingState2.value = true
        }
    }

    override fun onRemove(item: AbstractRecipe) {
        val category = categoryState.value!!
        // The related list uses its own key, page 0 with RELATED_ITEMS_COUNT (12) items rather
        // than 4, seeded with the items already loaded.
        relatedRecipes.emitInViewModel(
            this,
            ItemInfo.Multiple.Paged(
                id = item.id,
                source = RecipeSource.BRANDED_CHANNEL,
                pagedSource = DaldaLorRecipesKey(
                    channelId = channelId,
                    categoryIds = category.id,
                    itemsCount = RELATED_ITEMS_COUNT,
                    page = 0
                ),
                firstItems = pagedItems.loadedItems(),
                firstPageLoaded = pendingRequests.get(),
                hasMoreItems = loadMoreEnabled.value,
                recipeTitle = channelName
            )
        )
    }

    override suspend fun clearState() {
        // The pending load is cancelled first so it cannot set loadingState2 again after it is
        // cleared.
        cancelPendingLoad()
        loadingState2.value = false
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
