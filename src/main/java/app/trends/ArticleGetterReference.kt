/*
 * Source-of-truth reader for the article store: ArticleFlowMapper turns the DAO's entity flow for
 * an id into a flow of nullable Article.
 */
package app.trends

import app.db.dao.ArticleDao
import app.db.dao.ArticleFlowMapper
import com.gardenor.food.model.Article
import kotlinx.coroutines.flow.Flow

class ArticleGetterReference(private val dao: ArticleDao) : Function1<Long, Flow<Article?>> {
    override fun invoke(id: Long): Flow<Article?> {
        val articleFlow = dao.getArticleEntity(id)
        return ArticleFlowMapper(articleFlow)
    }
}
