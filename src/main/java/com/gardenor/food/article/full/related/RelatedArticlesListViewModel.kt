/*
 * Feeds a paged list of light articles related to one article: the inherited list logic asks for a
 * page number and a refresh flag, and each request is passed to the shared paged store under that
 * article's key.
 */
package com.gardenor.food.article.full.related

import androidx.lifecycle.SavedStateHandle
import app.paging.PagedStore
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.util.AppUtils.getRequired

class RelatedArticlesListViewModel constructor(
    private val articlesStore: PagedStore<RelatedArticlesKey, LightArticle>,

    // Params
    savedStateHandle: SavedStateHandle,
) : ListViewModel<LightArticle>() {
    /**
     * The id is read as a Number and then converted, so an id saved as either an Int or a Long
     * gives the same Long key.
     */
    private val articleId = savedStateHandle.getRequired<Number>("id").toLong()

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightArticle> {
        // The key pairs the article id with the page index, and only the items of the returned
        // page are passed on.
        return articlesStore.loadPage(RelatedArticlesKey(articleId, page), refresh).items
    }
}
