/*
 * Variant of the article sub-list view model that passes its dependencies straight to the shared
 * base class. It changes only the ad placement, which is fixed at 3 whatever the window size, the
 * same value ArticleSubListViewModel uses when there are zero article columns.
 */
package com.gardenor.food.article.list.home.video

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.articles.feed.AbstractArticleSubListViewModel
import app.paging.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.ArticleSearchKey
import predicates.AdPlacement
import premium.PremiumAdHelper

class ArticlesVideosSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    adProvider: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PagedStore<ArticleSearchKey, LightArticle>
) : AbstractArticleSubListViewModel(context, handle, adProvider, adManager, premiumAdHelper, store) {

    override fun getAdPlacement() = AdPlacement(3)
}
