package app.brisato

import app.db.dao.ArticleDao
import app.db.dao.ArticlePageFlow
import com.gardenor.food.store.PagedRequestKey

/** Function to get the article list flow for a key */
class ArticleListReference(private val receiver: ArticleDao) : Function1<PagedRequestKey, ArticlePageFlow> {
    /**
     * Page number, parent id and cache key from the key pick the cached articles.
     */
    override fun invoke(key: PagedRequestKey) = ArticlePageFlow(receiver.searchArticles(key.pageNumber, key.name, key.cacheKey))
}
