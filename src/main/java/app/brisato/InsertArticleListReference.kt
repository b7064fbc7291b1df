/*
 * Writes one fetched page of light articles to the article DAO under its request key.
 */
package app.brisato

import app.db.dao.ArticleDao
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RequestKey

/** Function to save article pages */
class InsertArticleListReference(private val receiver: ArticleDao) : suspend (RequestKey, ResultPage<LightArticle>) -> Unit {
    override suspend fun invoke(key: RequestKey, page: ResultPage<LightArticle>) {
        // Key and page reach saveResultPage unchanged.
        receiver.saveResultPage(key, page)
    }
}
