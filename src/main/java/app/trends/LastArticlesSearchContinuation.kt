/*
 * Fetches a page of articles from a query sorted by date. Every argument is fixed, so each call
 * sends the same request, and the Unit input is ignored.
 */
package app.trends

import api.RecipeSearchSource
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.buildQueryOf

class LastArticlesSearchContinuation(private val api: RecipeSearchSource) : suspend (Unit) -> ResultPage<LightArticle> {
    override suspend fun invoke(unit: Unit): ResultPage<LightArticle> {
        val query = buildQueryOf(SearchParam.Sort("date"))
        return api.searchArticles(query, false, 1, 10)
    }
}
