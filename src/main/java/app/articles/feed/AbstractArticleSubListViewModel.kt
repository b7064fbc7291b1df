package app.articles.feed

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.Placement
import com.gardenor.food.ads.DfpAdProvider
import ads.AdArgs
import ads.AdConfig
import callback.AdAdapter
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import com.gardenor.food.util.getRequired

import com.gardenor.food.ads.ArrayMap2

import predicates.AdPlacement

import premium.PremiumAdHelper

import app.paging.PagedStore

import account.ui.ArticleCategory

import ads.list.BaseAdListViewModel

import app.util2.SharedUtils

import org.eclipse.collections.impl.factory.primitive.LongSets

abstract class AbstractArticleSubListViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    private val pager: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<ArticleSearchKey, LightArticle>,
) : BaseAdListViewModel(
    context,
    premiumAdHelper,
    adManager,
) {
    /**
     * valueOf throws if the saved "type" does not name an ArticleCategory constant.
     */
    val type: ArticleCategory =
        ArticleCategory.valueOf(savedStateHandle.getRequired("type"))

    override val isPagingEnabled: Boolean = true

    override val isPullToRefreshEnabled: Boolean = true

    override val showsAds: Boolean = true

    override val isPrefetchEnabled: Boolean = true

    override suspend fun loadPage(
        forceRefresh: Boolean,
        pageToLoad: Int,
    ): List<LightArticle> {
        val key = createSearchKey(pageToLoad)
        return store.loadPage(key, forceRefresh).items
    }

    /**
     * Every page is sorted by date, has the category's query params added and holds 20 items.
     */
    fun createSearchKey(
        pageNumber: Int,
    ): ArticleSearchKey {
        val params = ArrayMap2<String, String>()
        SearchParam.putParam(params, SearchParam.Sort("date"))
        SearchParam.putAllParams(params, type.queryParams)
        return ArticleSearchKey(params = params, pageNumber = pageNumber, itemsPerPage = 20)
    }

    override fun onItemsLoaded(
        pageLoaded: List<LightArticle>,
        append: Boolean,
        allPagesDisabled: Boolean,
        refresh: Boolean,
    ) {
        // The banner reloads only when a page is appended outside a refresh.
        if (!refresh && append) {
            loadBanner()
        }
    }

    override fun createBannerRequest(): AdConfig {
        return adManager.loadBanner(Placement.ARTICLE_LIST_TOP)
    }

    override fun getNativeProvider(): AdAdapter<*, *> {
        return pager
    }

    /**
     * Used to load native ads with the good placement
     */
    abstract override val placement: AdPlacement


    override fun createNativeAdView(indexInApi: Int): AdArgs {
        // The ad slot at the index given by SharedUtils.previousIndex gets the FIRST placement.
        // Every other slot uses OTHER.
        val placement =
            if (indexInApi == SharedUtils.previousIndex(this.placement)) Placement.ARTICLE_LIST_REPEATING_FIRST else Placement.ARTICLE_LIST_REPEATING_OTHER
        return adManager.createAdRequest(placement)
    }

    override fun List<LightArticle>.filterNewItems(
        forceRefresh: Boolean,
        previousData: List<LightArticle>,
    ): List<LightArticle> {
        // A forced refresh replaces the list, so there is nothing to deduplicate against. The same
        // holds when there is no previous data.
        if (forceRefresh || previousData.isEmpty()) return this
        // Uses a primitive long set so ids are not boxed. It is presized to the previous list.
        val previousIds = when (previousData.size) {
            0 -> LongSets.immutable.empty()
            1 -> LongSets.immutable.of(previousData.first().articleId)
            else -> {
                val set = LongSets.mutable.withInitialCapacity(previousData.size)
                for (article in previousData) {
                    set.add(article.articleId)
                }
                set.toImmutable()
            }
        }
        // Drops articles already shown when pages overlap. For example, previous ids {1, 2, 3} and
        // a new page [3, 4, 5] give [4, 5].
        return filterNot {
            previousIds.contains(it.articleId)
        }
    }

    companion object

}
