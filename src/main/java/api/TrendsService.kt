/*
 * Fetches the trends listing as a ResultTrendsPage of light articles.
 */
package api

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultTrendsPage
import retrofit2.http.GET

interface TrendsService {

    @GET("trends")
    suspend fun getTrends(): ResultTrendsPage<LightArticle>
}
