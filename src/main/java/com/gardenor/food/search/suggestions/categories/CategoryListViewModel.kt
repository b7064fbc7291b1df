/*
 * Loads the search categories from a Store and turns taps on category cards into events. Each
 * tapped brand channel is logged to analytics and then emitted on channelEvents. Term categories
 * are emitted on termsEvents without logging.
 */
package com.gardenor.food.search.suggestions.categories

import analytics.Analytics
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import app.article2.ReadOnlyList
import app.adapters.emitInViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.paging.getAndRefresh
import app.paging.getData
import com.dropbox.android.external.store4.Store

class CategoryListViewModel(
    private val store: Store<Unit, ReadOnlyList<SearchCategory>>
) : ListViewModel<SearchCategory>(), CategoryItem.CategoryItemListener {

    val termsEvents = MutableSharedFlow<SearchTermsCategory>()
    val channelEvents = MutableSharedFlow<DaldaLor>()

    // Only the first eight categories are kept
    override suspend fun loadPage(refresh: Boolean, page: Int): List<SearchCategory> = when {
        // A refresh goes through getAndRefresh and other loads through getData; either result is
        // cut to eight, so 12 stored categories give 8 and 5 give 5.
        refresh -> store.getAndRefresh()
        else -> store.getData()
    }.take(8)

    companion object {}

    override fun onDaldaLorSelected(channel: DaldaLor) {
        val event = Analytics.event("SearchCard_Branded_Channel")
        event.addString("Branded_Channel_brand", channel.title.orEmpty())
        event.send()
        channelEvents.emitInViewModel(this, channel)
    }

    override fun onTermsCategorySelected(category: SearchTermsCategory) {
        termsEvents.emitInViewModel(this, category)
    }
}
