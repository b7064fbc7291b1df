/*
 * Reads the cached list for the fixed request key held at construction and ignores its Unit input.
 * It matches FixedDataKeyLambda step for step: the key's fields go to searchArticles, and
 * LightArticleFlow wraps the rows.
 */
package app.trends

import app.db.dao.ArticleDao
import app.db.dao.LightArticleFlow
import app.article2.ReadOnlyList
import com.gardenor.food.model.LightArticle
import kotlinx.coroutines.flow.Flow
import com.gardenor.food.store.FixedDataRequestKey

class LastArticlesKeyLambda(
    private val dao: ArticleDao,
    private val requestKey: FixedDataRequestKey
) : Function1<Unit, Flow<ReadOnlyList<LightArticle>?>> {
    override fun invoke(unit: Unit): Flow<ReadOnlyList<LightArticle>?> {
        val page = requestKey.pageNumber
        val name = requestKey.name
        val cacheKey = requestKey.cacheKey
        val list = dao.searchArticles(page, name, cacheKey)
        return LightArticleFlow(list)
    }
}
