package com.gardenor.food.home.articles

import app.article2.ReadOnlyList
import paging.getAndRefreshIfStale
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import kotlinx.coroutines.flow.MutableSharedFlow
import store.Fetcher
import store.fetchData
import java.time.Duration

class LastArticlesListViewModel(store: Fetcher<Unit, ReadOnlyList<LightArticle>>) : ListViewModel() {

    private val articleStore: Fetcher<Unit, ReadOnlyList<LightArticle>> = store
    val articleEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractArticle>>()
    val refreshRequests = MutableSharedFlow<Unit>()

    override suspend fun loadPage(refreshRequest: Boolean, currentPageIndex: Int): List<Any> {
        // An explicit refresh goes straight to fetchData; other loads pass MAX_AGE so cached
        // articles can be reused.
        return if (refreshRequest) {
            articleStore.fetchData(Unit)
        } else {
            articleStore.getAndRefreshIfStale(MAX_AGE, false)
        }
    }

    companion object {
        /**
         * Six hours: the age limit for non-refresh loads.
         */
        private val MAX_AGE = Duration.ofHours(6)
    }
}
