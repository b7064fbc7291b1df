/*
 * Loads a channel section's articles page by page from a PagedStore and acts as the click listener
 * for each row. A click emits a Paged item info on itemsFlow. It carries the loaded items, the
 * request key and the paging state, so the receiver can show the article and keep paging from
 * where the list stopped.
 */
package com.gardenor.food.daldaLor.articles

import androidx.lifecycle.SavedStateHandle
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.DaldaLorArticlesKey
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.util.AppUtils.getRequired
import app.adapters.emitInViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.paging.PagedStore

class ArticleListViewModel(
        private val store: PagedStore<DaldaLorArticlesKey, LightArticle>,
        handle: SavedStateHandle
) : ListViewModel<LightArticle>(), ArticleItem.ArticleListener {

    override fun canLoadMore(): Boolean = true

    /**
     * These three values must be present in the saved state. The channel and section ids form each
     * request key.
     */
    private val channelId : Long = handle.getRequired("channelId")
    private val channelName : String = handle.getRequired("CHANNEL_NAME")
    private val sectionId : Long = handle.getRequired("sectionId")

    val itemsFlow: MutableSharedFlow<ItemInfo<AbstractArticle>> = MutableSharedFlow()

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightArticle> =
            // The list counts its pages from 0, the API from 1.
            store.loadPage(DaldaLorArticlesKey(channelId, sectionId, page + 1), refresh).items

    override fun onArticleClick(article: LightArticle) {
        // The loaded items are copied with toList, so pages loaded later do not change the emitted
        // snapshot.
        itemsFlow.emitInViewModel(this, ItemInfo.Multiple.Paged<AbstractArticle>(
                id = article.id,
                source = ArticleSource.BRANDED_CHANNEL,
                requestKey = DaldaLorArticlesKey(channelId, sectionId, pendingRequests.get()),
                loadedData = pagedItems.toList(),
                lastLoadedPage = pendingRequests.get(),
                hasMoreData = loadMoreEnabled.value,
                title = channelName
        ))
    }

    companion object
}
