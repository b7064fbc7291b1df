/*
 * View model for the filtered recipe sub-list: each paged recipe becomes a small-recipe list item,
 * and ads come from the DFP provider at a spacing derived from the window size.
 */
package com.gardenor.food.recipe.filter

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.food.ui.WindowSizeClass
import app.list.base.ListContainer
import app.paging.PagedStore
import app.recipe.filter.AbstractSubListViewModel
import callback.AdAdapter
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.SearchKey
import predicates.AdPlacement
import premium.PremiumAdHelper

class FilteredSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    adProvider: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PagedStore<SearchKey, LightRecipe>,
)
    : AbstractSubListViewModel(context, handle, adProvider, adManager, premiumAdHelper, store) {

    /**
     * The ad provider is reused as the native ad loader that getNativeLoader returns.
     */
    private val adapter: AdAdapter<*, *> = adProvider
    override val viewTypes = intArrayOf(R.id.recipe_small_view_type)

    /**
     * A compact width (widthClass 0) gives a spacing of 4; otherwise the spacing is one more than
     * the column count, so 3 columns give 4.
     */
    override fun getAdPlacement() =
        AdPlacement(if (windowSizeClassFlow.value.widthClass == 0) 4 else windowSizeClassFlow.value.columnCount() + 1)

    /**
     * Size and window class are ignored; every item uses the single small-recipe view type and
     * keeps its index.
     */
    override fun createItem(index: Int, size: Int, item: LightRecipe, windowSizeClass: WindowSizeClass): ListContainer<out LightRecipe> =
        ListContainer(initialIndex = index, type = R.id.recipe_small_view_type, content = item)

    override fun getNativeLoader(): AdAdapter<*, *> = adapter
}
