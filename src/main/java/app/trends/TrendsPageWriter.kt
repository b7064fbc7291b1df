/*
 * Source-of-truth writer that stores a fetched trends page under the fixed request key. The Unit
 * key carries nothing and is ignored.
 */
package app.trends

import app.db.dao.ArticleDao
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultTrendsPage
import com.gardenor.food.store.FixedDataRequestKey

class TrendsPageWriter(
    private val dao: ArticleDao,
    private val requestKey: FixedDataRequestKey,
) : suspend (Unit, ResultTrendsPage<LightArticle>) -> Unit {

    override suspend operator fun invoke(
        key: Unit,
        value: ResultTrendsPage<LightArticle>,
    ) {
        dao.saveTrendsPage(requestKey, value)
    }
}
