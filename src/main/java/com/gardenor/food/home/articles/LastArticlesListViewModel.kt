/*
 * Feeds the list base class from a Store with a single Unit key. Refresh requests bypass caches,
 * and other loads go through getAndRefresh with a six-hour maximum age.
 */
package com.gardenor.food.home.articles

import app.article2.ReadOnlyList
import app.paging.getAndRefresh
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import kotlinx.coroutines.flow.MutableSharedFlow
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import java.time.Duration

class LastArticlesListViewModel(store: Store<Unit, ReadOnlyList<LightArticle>>) : ListViewModel<LightArticle>() {

    private val articleStore: Store<Unit, ReadOnlyList<LightArticle>> = store
    /**
     * Neither flow has replay, so a value emitted while nothing collects is dropped.
     */
    val articleEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractArticle>>()
    val refreshRequests = MutableSharedFlow<Unit>()

    /**
     * currentPageIndex is ignored, so every page request returns the whole list for the Unit key.
     */
    override suspend fun loadPage(refreshRequest: Boolean, currentPageIndex: Int): List<LightArticle> {
        return if (refreshRequest) {
            // fresh skips the cached values and fetches anew.
            articleStore.fresh(Unit)
        } else {
            articleStore.getAndRefresh(MAX_AGE, false)
        }
    }

    companion object {
        private val MAX_AGE = Duration.ofHours(6)
    }
}
