/*
 * Drives a paged recipe list with ads for the FilterType named in saved state under "type". Each
 * page load builds a SearchKey from that type, sorted by date with 20 items per page, and fetches
 * it from the PagedStore; pages appended after the first drop recipes that are already shown.
 * Native ads come from the DfpAdProvider passed in, and startReload forces a refresh from the view
 * model's scope.
 */
package app.recipe.filter

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.home.filteredlists.FilterType
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import com.gardenor.food.util.AppUtils.getRequired
import org.eclipse.collections.api.LongIterable
import org.eclipse.collections.impl.factory.primitive.LongSets
import app.paging.PagedStore
import ads.list.BaseAdListViewModel
import callback.AdAdapter
import kotlinx.coroutines.launch
import premium.PremiumAdHelper

abstract class AbstractSubListViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    pagingSource: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<SearchKey, LightRecipe>,
) : BaseAdListViewModel<LightRecipe>(context, premiumAdHelper, adManager) {
    private val pagingSource: DfpAdProvider = pagingSource

    /**
     * The "type" entry must hold the exact name of a FilterType constant, because valueOf throws
     * IllegalArgumentException for any other string and construction then fails.
     */
    val listType: FilterType = FilterType.valueOf(savedStateHandle.getRequired<String>("type"))

    private val pagingEnabled: Boolean = true
    private val adsEnabled: Boolean = true
    private val sortEnabled: Boolean = true

    override fun canLoadMore(): Boolean {
        return pagingEnabled
    }

    override suspend fun loadPage(isFirstPage: Boolean, page: Int): List<LightRecipe> {
        // The list counts its pages from 0, the search API from 1.
        val searchKey = createSearchKey(page + 1)
        // isFirstPage is passed to the store unchanged, and only the items of the store's result
        // are returned to the list.
        val result = store.loadPage(searchKey, isFirstPage)
        return result.items
    }

    override fun canLoadNatives(): Boolean {
        return adsEnabled
    }

    override fun getNativeLoader(): AdAdapter<*, *> {
        return pagingSource
    }

    override val showsErrorView: Boolean
        get() = sortEnabled

    /**
     * A refresh replaces the whole list, so the page is returned as is. An append removes recipes
     * whose id is already in previousData and keeps the order of the rest: previous ids {1, 2, 3}
     * and page ids [3, 4] give [4].
     */
    override fun List<LightRecipe>.filterNewItems(
        refresh: Boolean,
        previousData: List<LightRecipe>,
    ): List<LightRecipe> {
        var newItems = this
        if (!refresh && previousData.isNotEmpty()) {
            // find new items not already present in the current list
            val ids: LongIterable
            when (previousData.size) {
                0 -> {
                    ids = LongSets.immutable.empty()
                }

                1 -> {
                    ids = LongSets.immutable.of(previousData.first().id)
                }

                else -> {
                    // A primitive long set stores the ids without boxing, and its capacity is
                    // sized to the previous list so it does not grow while being filled.
                    val builder = LongSets.mutable.withInitialCapacity(previousData.size).apply {
                        for (i in previousData) {
                            this.add(i.id)
                        }
                    }
                    ids = builder.toImmutable()
                }
            }
            newItems = newItems.filter { recipe ->
                !ids.contains(recipe.id)
            }
        }
        return newItems
    }

    override fun isAdsEnabled(): Boolean = false

    /**
     * Parameters keep insertion order, with the date sort first and then the list type's own
     * parameters. The page number is used as given, so loadPage passes 1 for the list's first
     * page, which is page 0.
     */
    fun createSearchKey(page: Int): SearchKey {
        val searchParams = LinkedHashMap<String, SearchParam>()
        val sortParam = SearchParam.Sort("date")
        SearchParam.putParam(searchParams, sortParam)
        SearchParam.putAllParams(searchParams, *listType.searchParams)
        return SearchKey(searchParams, 20, page)
    }

    fun startReload() {
        // The refresh runs in viewModelScope, so it is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            forceRefresh()
        }
    }

    companion object {
    }
}
