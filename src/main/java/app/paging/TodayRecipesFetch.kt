package app.paging

import api.RecipeSearchSource
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.buildQuery
import com.gardenor.food.store.TodayRecipesKey
import time.monthName

internal class TodayRecipesFetch(private val key: TodayRecipesKey, private val source: RecipeSearchSource) {
    suspend operator fun invoke(): ResultPage {
        val params = LinkedHashMap<String, String>()
        SearchParam.put(params, SearchParam.Season(setOf(key.date.monthName())))
        SearchParam.put(params, SearchParam.Sort("shares_count_then_new"))
        SearchParam.put(params, SearchParam.LegacyTag("vidéos virales"))
        val query = buildQuery(params)
        // The day of month (1–31) is passed as the page, so each day asks for a different page;
        // key.pageNumber is not used.
        return source.fetch(query, false, key.date.dayOfMonth, key.itemsPerPage)
    }
}
