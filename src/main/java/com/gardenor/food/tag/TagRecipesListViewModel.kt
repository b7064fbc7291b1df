/*
 * Supplies the tag screen's list. loadPage fetches each page of a tag's recipes from the paged
 * store through a date-sorted SearchKey built from the tag id in the saved state. filterNewItems
 * drops recipes already listed, and createItem gives each one a big or small card. Both createItem
 * and getAdPlacement depend on the current window column count.
 */
package com.gardenor.food.tag

import ads.list.BaseAdListViewModel
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.food.ui.WindowSizeClass
import app.list.base.ListContainer
import app.paging.PagedStore
import callback.AdAdapter
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.SearchParam.Companion.putParam
import org.eclipse.collections.api.set.primitive.LongSet
import org.eclipse.collections.impl.factory.primitive.LongSets
import com.gardenor.food.store.SearchKey
import com.gardenor.food.util.AppUtils.getRequired
import predicates.AdPlacement
import premium.PremiumAdHelper

class TagRecipesListViewModel(
    context: Context,
    handle: SavedStateHandle,
    private val pagingSource: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<SearchKey, LightRecipe>,
) : BaseAdListViewModel<LightRecipe>(context, premiumAdHelper, adManager) {

    private val tagId: Long = handle.getRequired("id")
    val tagTitle: String = handle.getRequired("title")

    override fun isAdsEnabled() = true
    override fun canLoadNatives() = true
    override val viewTypes = intArrayOf(
        R.id.recipe_big_view_type,
        R.id.recipe_small_view_type,
    )

    override fun canLoadMore() = true

    override suspend fun loadPage(reset: Boolean, pageNumber: Int): List<LightRecipe> {
        // The list counts its pages from 0, the search API (and the recipe pager) from 1.
        val searchKey = buildSearchKey(pageNumber + 1)
        return store.loadPage(searchKey, reset).items
    }

    override fun List<LightRecipe>.filterNewItems(
        reset: Boolean,
        previousData: List<LightRecipe>
    ): List<LightRecipe> {
        // On reset, or when nothing is shown yet, the page is kept whole. Otherwise recipes whose
        // id is already listed are removed, so overlapping pages show no duplicates.
        return if (reset || previousData.isEmpty()) {
            this
        } else {
            // Collects the ids already listed into a primitive long set for quick lookups; a
            // single previous item needs no builder.
            val excludeIds: LongSet = when (val size = previousData.size) {
                0 -> LongSets.immutable.empty()
                1 -> LongSets.immutable.of(previousData.first().id)
                else -> {
                    val builder = LongSets.mutable.withInitialCapacity(size)
                    previousData.forEach { builder.add(it.id) }
                    builder.toImmutable()
                }
            }
            filterNot { recipe ->
                excludeIds.contains(recipe.id)
            }
        }
    }

    override fun createItem(
        index: Int,
        size: Int,
        item: LightRecipe,
        windowSizeClass: WindowSizeClass
    ): ListContainer<out LightRecipe> {
        // Each cycle is one big card, then 2×columns small ones, then another big one. With 2
        // columns n is 6, so indexes 0 and 5 are big, 1–4 are small, and 6 starts the next cycle.
        val n = 2 * windowSizeClass.columnCount() + 2
        val i = index % n
        val viewType = if (i == 0 || i == n - 1) {
            R.id.recipe_big_view_type
        } else {
            R.id.recipe_small_view_type
        }
        return ListContainer(item, index, viewType)
    }

    /**
     * Creates the [SearchKey] of the given page for this tag, sorted by date.
     */
    fun buildSearchKey(pageNumber: Int): SearchKey {
        return SearchKey(LinkedHashMap<String, SearchParam>().apply {
            putParam(this, SearchParam.Sort("date"))
            // The tag filter takes a set of string ids, here holding only this tag's id.
            putParam(this, SearchParam.LegacyTagId(longArrayOf(tagId).mapTo(LinkedHashSet()) { it.toString() }))
        }, 10, pageNumber)
    }

    override fun getNativeLoader(): AdAdapter<*, *> = pagingSource

    override fun getAdPlacement(): AdPlacement {
        // The slot is one past the current column count, so with 3 columns the placement gets slot
        // 4.
        val slot = windowSizeClassFlow.value.columnCount() + 1
        return AdPlacement(slot)
    }

    companion object
}
