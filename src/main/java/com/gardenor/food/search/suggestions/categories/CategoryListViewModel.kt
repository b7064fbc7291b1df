package com.gardenor.food.search.suggestions.categories

import analytics.Analytics
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import app.article2.ReadOnlyList
import events.emitInViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import storage.getData
import app.paging.Store
import store.getAndRefresh

class CategoryListViewModel(
    private val store: Store<Unit, ReadOnlyList<SearchCategory>>
) : ListViewModel<SearchCategory>(), CategoryItem.CategoryItemListener {

    val termsEvents = MutableSharedFlow<SearchTermsCategory>()
    val channelEvents = MutableSharedFlow<DaldaLor>()

    // Only the first eight categories are kept
    override suspend fun loadPage(refresh: Boolean, page: Int): List<SearchCategory> = when {
        refresh -> store.getAndRefresh(Unit)
        else -> store.getData()
    }.take(8)

    companion object

    override fun onDaldaLorSelected(channel: DaldaLor) {
        val event = Analytics().event("SearchCard_Branded_Channel")
        event.addString("Branded_Channel_brand", channel.brand.orEmpty())
        event.send()
        channelEvents.emitInViewModel(this, channel)
    }

    override fun onTermsCategorySelected(category: SearchTermsCategory) {
        termsEvents.emitInViewModel(this, category)
    }
}
