package app.trends

import app.db.dao.ArticleDao
import com.gardenor.food.model.Article

/**
 * Source-of-truth writer: stores each article the fetcher returns.
 */
class ArticleWriteContinuation(private val dao: ArticleDao) : suspend (Long, Article) -> Unit {
    // The key is not used, only the article is stored
    override suspend fun invoke(id: Long, article: Article) {
        dao.insertArticle(article)
    }
}
