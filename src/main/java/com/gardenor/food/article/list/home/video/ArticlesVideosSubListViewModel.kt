package com.gardenor.food.article.list.home.video

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.articles.feed.AbstractArticleSubListViewModel
import app.paging.PagedStore
import callback.AdAdapter
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import predicates.PagedRequestKey
import premium.PremiumAdHelper

class ArticlesVideosSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    adProvider: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PagedStore
) : AbstractArticleSubListViewModel(context, handle, adProvider, adManager, premiumAdHelper, store) {

    override val adSource: AdAdapter<*, *> = adProvider

    /**
     * Fixed at 3, unlike the home sub-list, whose request follows the current column count.
     */
    override fun createPageRequest() = PagedRequestKey(3)
}
