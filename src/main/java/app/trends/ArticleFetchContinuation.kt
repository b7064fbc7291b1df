/*
 * Fetcher for the article store: loads one article by id from ArticleService on each call.
 */
package app.trends

import api.ArticleService
import com.gardenor.food.model.Article

class ArticleFetchContinuation(private val api: ArticleService) : suspend (Long) -> Article {
    override suspend fun invoke(id: Long): Article {
        return api.getArticle(id)
    }
}
