package com.gardenor.food.recipe.filter

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.food.ui.WindowSizeClass
import app.list.base.ListContainer
import app.paging.PagedStore
import app.recipe.filter.AbstractSubListViewModel
import app.util2.columnCount
import callback.AdAdapter
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.LightRecipe
import predicates.CountPredicate
import premium.PremiumAdHelper

class FilteredSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    adProvider: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PagedStore<*, *>,
)
    : AbstractSubListViewModel(context, handle, adProvider, adManager, premiumAdHelper, store) {

    private val adapter: AdAdapter<*, *> = adProvider
    /**
     * The only view type reported; it matches the type wrapRecipe gives every item.
     */
    private val viewTypes = intArrayOf(R.id.recipe_small_view_type)

    override val isPagedList = true

    /**
     * Recomputed on every read from the current window size: width class 0 gives 4, otherwise
     * column count plus one, e.g. 3 columns give 4.
     */
    override val adPlacement get() =
        CountPredicate(if (windowSizeClassFlow.value.widthClass == 0) 4 else windowSizeClassFlow.value.columnCount() + 1)

    override fun wrapRecipe(position: Int, streamPosition: Int, value: LightRecipe, windowSizeClass: WindowSizeClass) =
        ListContainer(initialIndex = position, type = R.id.recipe_small_view_type, content = value)

    override val nativeLoader get() = adapter
    override val viewTypesOverride get() = viewTypes
}
