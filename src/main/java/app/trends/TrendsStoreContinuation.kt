/*
 * Fetches the trends page from TrendsService; the Unit input is ignored because the request takes
 * no key.
 */
package app.trends

import api.TrendsService
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultTrendsPage

class TrendsStoreContinuation(private val api: TrendsService) : suspend (Unit) -> ResultTrendsPage<LightArticle> {
    override suspend fun invoke(unit: Unit): ResultTrendsPage<LightArticle> {
        return api.getTrends()
    }
}
