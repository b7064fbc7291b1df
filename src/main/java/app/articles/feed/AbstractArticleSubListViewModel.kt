/*
 * Supplies a paged, date-sorted article list for one category, taken from the saved-state "type"
 * argument, to an ad-aware list base class. Each list page becomes an ArticleSearchKey of 20 items
 * built from the category's query params and is loaded through the paged store. Banner ads are
 * turned off, while native ads get a placement chosen by row index. itemInfoOf hands an opened
 * article the loaded items with a key for further paging, and filterNewItems drops articles whose
 * ids are already shown.
 */
package app.articles.feed

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.Placement
import com.gardenor.food.ads.DfpAdProvider
import ads.AdArgs
import ads.AdConfig
import callback.AdAdapter
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import com.gardenor.food.util.AppUtils.getRequired

import predicates.AdPlacement

import premium.PremiumAdHelper

import app.paging.PagedStore

import account.ui.ArticleCategory

import ads.list.BaseAdListViewModel

import app.util2.SharedUtils

import kotlinx.coroutines.launch
import org.eclipse.collections.impl.factory.primitive.LongSets

abstract class AbstractArticleSubListViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    private val pager: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<ArticleSearchKey, LightArticle>,
) : BaseAdListViewModel<LightArticle>(
    context,
    premiumAdHelper,
    adManager,
) {
    /**
     * valueOf throws IllegalArgumentException when the stored string is not the name of an
     * ArticleCategory constant.
     */
    val type: ArticleCategory =
        ArticleCategory.valueOf(savedStateHandle.getRequired<String>("type"))

    /**
     * This list always reports that more pages can be loaded.
     */
    override fun canLoadMore(): Boolean = true

    /**
     * Banner ads stay off for this list, while native ads below are still allowed.
     */
    override fun isAdsEnabled(): Boolean = false

    override fun canLoadNatives(): Boolean = true

    override suspend fun loadPage(
        refresh: Boolean,
        page: Int,
    ): List<LightArticle> {
        // The list counts its pages from 0, the search API from 1.
        val key = createSearchKey(page + 1)
        // Only the page's items are returned, and the rest of the store's page result is dropped.
        return store.loadPage(key, refresh).items
    }

    fun createSearchKey(
        pageNumber: Int,
    ): ArticleSearchKey {
        // LinkedHashMap keeps insertion order, so the date sort is put before the category's own
        // params.
        val params = LinkedHashMap<String, SearchParam>()
        SearchParam.putParam(params, SearchParam.Sort("date"))
        SearchParam.putAllParams(params, type.queryParams)
        // Example: list page 0 becomes pageNumber 1 with itemsPerPage 20.
        return ArticleSearchKey(params = params, pageNumber = pageNumber, itemsPerPage = 20)
    }

    override fun getBannerRequest(): AdConfig {
        return adManager.loadBanner(Placement.ARTICLE_LIST_TOP)
    }

    override fun getNativeLoader(): AdAdapter<*, *> {
        return pager
    }

    /**
     * Used to load native ads with the good placement
     */
    abstract override fun getAdPlacement(): AdPlacement


    override fun createNativeAdView(index: Int): AdArgs? {
        // Only the index returned by previousIndex for this list's placement gets the first
        // repeating placement, and every other index gets the other one.
        val placement =
            if (index == SharedUtils.previousIndex(getAdPlacement())) Placement.ARTICLE_LIST_REPEATING_FIRST else Placement.ARTICLE_LIST_REPEATING_OTHER
        return adManager.createAdRequest(placement)
    }

    /** An opened article pages through the loaded list, which goes on with the next pages. */
    fun itemInfoOf(article: AbstractArticle): ItemInfo<AbstractArticle> {
        // The same value serves as the key's page number and as the last page passed to the opened
        // item.
        val lastPage = pendingRequests.get()
        return ItemInfo.Multiple.Paged(
            article.id, type.tracking, createSearchKey(lastPage), pagedItems.toList(), lastPage, loadMoreEnabled.value
        )
    }

    fun startReload() {
        // Launched in viewModelScope, so the refresh is cancelled when the view model is cleared.
        viewModelScope.launch { forceRefresh() }
    }

    override fun List<LightArticle>.filterNewItems(
        replace: Boolean,
        previousData: List<LightArticle>,
    ): List<LightArticle> {
        // When replacing or when nothing is shown yet, the whole page is kept as is.
        if (replace || previousData.isEmpty()) return this
        // A one-item list uses a single-element set, and longer lists fill a mutable set sized to
        // the list before freezing it.
        val previousIds = when (previousData.size) {
            0 -> LongSets.immutable.empty()
            1 -> LongSets.immutable.of(previousData.first().id)
            else -> {
                val set = LongSets.mutable.withInitialCapacity(previousData.size)
                for (article in previousData) {
                    set.add(article.id)
                }
                set.toImmutable()
            }
        }
        // Example: shown ids {1, 2} and new page [2, 3] give [3].
        return filterNot {
            previousIds.contains(it.id)
        }
    }

    companion object

}
