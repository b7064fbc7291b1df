/*
 * Writes a fetched page for the fixed request key given at construction; the caller's Unit key is
 * ignored, so every page is saved under that one key.
 */
package app.trends

import app.db.dao.ArticleDao
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.FixedDataRequestKey

class LastArticlesPageContinuation(
    private val dao: ArticleDao,
    private val requestKey: FixedDataRequestKey
) : suspend (Unit, ResultPage<LightArticle>) -> Unit {
    override suspend fun invoke(unit: Unit, page: ResultPage<LightArticle>) {
        dao.saveResultPage(requestKey, page)
    }
}
