/*
 * Fetches today's recipes for the key date's season and legacy tag, sorted by
 * shares_count_then_new.
 */
package app.paging

import api.RecipeSearchSource
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.buildQueryOf
import com.gardenor.food.store.TodayRecipesKey
import time.monthName

internal class TodayRecipesFetch(private val key: TodayRecipesKey, private val source: RecipeSearchSource) {
    suspend operator fun invoke(): ResultPage<LightRecipe> {
        val query = buildQueryOf(
            SearchParam.Season(setOf(key.date.monthName)),
            SearchParam.Sort("shares_count_then_new"),
            SearchParam.LegacyTag("vidéos virales")
        )
        // The day of the month is the page number, so the 17th requests page 17. key.pageNumber is
        // not used here.
        return source.searchRecipes(query, false, key.date.dayOfMonth, key.itemsPerPage)
    }
}
