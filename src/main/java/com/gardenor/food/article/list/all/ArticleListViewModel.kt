package com.gardenor.food.article.list.all

import ads.AdArgs
import ads.AdConfig
import ads.list.BaseAdListViewModel
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.article2.ReadOnlyList
import app.articles.list.FilterFlow
import app.food.ui.WindowSizeClass
import app.list.base.ListContainer
import app.paging.PagedStore
import app.util2.SharedUtils
import callback.AdAdapter
import com.dropbox.android.external.store4.Store
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.Placement
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import predicates.AdPlacement
import premium.PremiumAdHelper

/**
 * All the articles, newest first, pages of 20 from the article search, optionally narrowed to one
 * quick filter's categories. The quick filters offered are those the unfiltered results count
 * articles for; the selection is kept in the saved state under "filter".
 */
class ArticleListViewModel(
    context: Context,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val adProvider: DfpAdProvider,
    private val lastArticlesStore: Store<Unit, ReadOnlyList<LightArticle>>,
    private val store: PagedStore<ArticleSearchKey, LightArticle>,
    private val handle: SavedStateHandle,
) : BaseAdListViewModel<LightArticle>(context, premiumAdHelper, adManager) {

    val filterDetails = MutableStateFlow<Map<String, FilterDetails>?>(null)

    val quickFilters: Flow<ImmutableList<QuickFilter>> = FilterFlow(filterDetails)

    val selectedQuickFilter: StateFlow<QuickFilter?> = handle.getStateFlow<QuickFilter?>(KEY_FILTER, null)

    override val viewTypes = intArrayOf(R.id.article_big, R.id.article_small)

    override fun canLoadMore(): Boolean = true

    override fun canLoadNatives(): Boolean = true

    override fun getNativeLoader(): AdAdapter<*, *> = adProvider

    override fun getBannerRequest(): AdConfig = adManager.loadBanner(Placement.ARTICLE_LIST_TOP)

    override fun getAdPlacement() = AdPlacement(if (windowSizeClassFlow.value.articleColumnCount == 0) 3 else 5)

    override fun createNativeAdView(index: Int): AdArgs? = adManager.createAdRequest(
        if (index == SharedUtils.previousIndex(getAdPlacement())) Placement.ARTICLE_LIST_REPEATING_FIRST
        else Placement.ARTICLE_LIST_REPEATING_OTHER
    )

    fun createSearchKey(page: Int): ArticleSearchKey {
        val filter = selectedQuickFilter.value
        val params = LinkedHashMap<String, SearchParam>()
        SearchParam.putParam(params, SearchParam.Sort("date"))
        if (filter != null) SearchParam.putParam(params, filter.categoryIds)
        // The unfiltered first page brings the category counts the quick filters are chosen from.
        return ArticleSearchKey(params, filter == null && page == 1, 20, page)
    }

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightArticle> {
        // The list counts its pages from 0, the search API from 1.
        val key = createSearchKey(page + 1)
        val withDetails = key.needsFilterDetails
        val result = store.loadPage(key, refresh)
        if (withDetails) filterDetails.value = result.filters
        return result.items
    }

    /** The quick filter row comes first and takes a whole line. */
    override fun getExtraItems(data: List<LightArticle>, refreshing: Boolean, error: Throwable?): Sequence<ListContainer<*>> =
        sequenceOf(ListContainer(null, type = R.id.article_quick_filters)) + super.getExtraItems(data, refreshing, error)

    override fun getNoViewTypes(): IntArray = super.getNoViewTypes() + R.id.article_quick_filters

    /** One column shows only big cards; wider windows put a big card between blocks of small ones. */
    override fun createItem(index: Int, size: Int, item: LightArticle, windowSizeClass: WindowSizeClass): ListContainer<out LightArticle> {
        val cycle = if (windowSizeClass.articleColumnCount == 0) 1 else windowSizeClass.columnCount() * 2 + 1
        val type = if (index % cycle == 0) R.id.article_big else R.id.article_small
        return ListContainer(content = item, initialIndex = index, type = type)
    }

    /** Selecting the active filter again clears it; the list reloads from its first page. */
    fun selectQuickFilter(filter: QuickFilter?) {
        handle[KEY_FILTER] = filter
        startReload()
    }

    /** An opened article pages through the loaded list, which goes on with the next pages. */
    fun itemInfoOf(article: AbstractArticle): ItemInfo<AbstractArticle> {
        val lastPage = pendingRequests.get()
        return ItemInfo.Multiple.Paged(
            article.id, ArticleSource.ALL_NEWS, createSearchKey(lastPage), pagedItems.toList(), lastPage, loadMoreEnabled.value
        )
    }

    fun startReload() {
        viewModelScope.launch { forceRefresh() }
    }

    companion object {
        const val KEY_FILTER = "filter"
    }
}
