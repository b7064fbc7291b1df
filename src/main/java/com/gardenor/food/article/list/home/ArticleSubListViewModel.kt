/*
 * Gives the article list its ad placement and the card type of each item, both from the window
 * size class. The constructor only passes its dependencies on to AbstractArticleSubListViewModel.
 */
package com.gardenor.food.article.list.home

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.articles.feed.AbstractArticleSubListViewModel
import app.food.ui.WindowSizeClass
import app.list.base.ListContainer
import app.paging.PagedStore
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.ArticleSearchKey
import predicates.AdPlacement
import premium.PremiumAdHelper

class ArticleSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    dfpAdProvider: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PagedStore<ArticleSearchKey, LightArticle>,
) : AbstractArticleSubListViewModel(context, handle, dfpAdProvider, adManager, premiumAdHelper, store) {

    /**
     * When articleColumnCount is 0 the placement is fixed at 3; otherwise it is columnCount() + 1,
     * so a value of 2 gives 3.
     */
    override fun getAdPlacement() = AdPlacement(
        if (windowSizeClassFlow.value.articleColumnCount == 0) 3 else windowSizeClassFlow.value.columnCount() + 1
    )

    // A single column shows only big cards; otherwise each block of small cards sits between two big ones.
    override fun createItem(index: Int, size: Int, item: LightArticle, windowSizeClass: WindowSizeClass): ListContainer<out LightArticle> {
        // The window's article column count maps to cards per row: 0 gives 1, 1 gives 4, and any
        // larger value gives 5.
        val columnCount = when (windowSizeClass.articleColumnCount) {
            0 -> 1
            1 -> 4
            else -> 5
        }
        val id = if (columnCount == 1) {
            R.id.article_big
        } else {
            // Worked example with 4 columns: rowColumnCount is 8 and the cycle is 10 items.
            // Positions 0 and 9 are big and 1 to 8 are small, so indexes 9 and 10 give two big
            // cards in a row.
            val rowColumnCount = columnCount * 2
            val position = index % (rowColumnCount + 2)
            if (position == 0 || position == rowColumnCount + 1) {
                R.id.article_big
            } else {
                R.id.article_small
            }
        }
        // The item keeps its index as initialIndex beside the chosen type.
        return ListContainer(initialIndex = index, type = id, content = item)
    }

    /**
     * These are the only two types createItem can return.
     */
    override val viewTypes = intArrayOf(R.id.article_big, R.id.article_small)
}
