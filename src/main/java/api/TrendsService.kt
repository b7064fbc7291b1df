package api

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultTrendsPage
import e40.f_2

interface TrendsService {

    /**
     * No arguments, so every call requests the same trends path.
     */
    @f_2("trends")
    suspend fun getTrends(): ResultTrendsPage<LightArticle>
}
