package app.trends

import app.api.SearchService
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.buildQuery

class LastArticlesSearchContinuation(private val api: SearchService) : suspend (Unit) -> Any? {
    override suspend fun invoke(unit: Unit): Any? {
        // Fixed request sorted by date; the Unit argument carries no input.
        val query = buildQuery(SearchParam.Sort("date"))
        return api.getRecipeSearch(query, false, 1, 10)
    }
}
