package app.trends

import app.db.dao.ArticleDao
import app.db.dao.ArticleListFlow
import com.gardenor.food.store.FixedDataRequestKey

class FixedDataKeyLambda(
    private val dao: ArticleDao,
    private val requestKey: FixedDataRequestKey
) : Function1<Unit, Any?> {
    /**
     * Reads the cached list for the fixed request key. The Unit argument is ignored because the
     * key is fixed.
     */
    override fun invoke(unit: Unit): Any? {
        val page = requestKey.pageNumber
        val name = requestKey.name
        val cacheKey = requestKey.cacheKey
        val list = dao.searchArticles(page, name, cacheKey)
        return ArticleListFlow(list)
    }
}
