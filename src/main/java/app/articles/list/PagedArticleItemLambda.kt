/*
 * Per-article callback that builds a paged ItemInfo from the view model's current paging and ad
 * state, then passes it to onItemLoaded.
 */
package app.articles.list

import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.tagging.source.ArticleSource

class PagedArticleItemLambda(
    private val onItemLoaded: (ItemInfo<AbstractArticle>) -> Unit,
    private val model: ArticleListViewModel
) : (AbstractArticle) -> Unit {
    override fun invoke(entity: AbstractArticle) {
        // The page number from currentPage feeds both the ad position and the item's page field,
        // and hasMorePages is read at call time.
        val count = model.currentPage

        onItemLoaded(
            ItemInfo.Multiple.Paged(
                entity.id,
                ArticleSource.ALL_NEWS,
                model.adPosition(count.get(), false),
                model.adIndexer.lastIndex(),
                count.get(),
                model.hasMorePages.value
            )
        )
    }
}
