/*
 * Fetches one page of recipes sorted by relevance_rating and limited to the season of the key
 * date's month.
 */
package app.paging

import api.RecipeSearchSource
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.buildQueryOf
import com.gardenor.food.store.TopRecipesKey
import time.monthName
import time.weekFields

internal class TopRecipesFetch {
    suspend operator fun invoke(source: RecipeSearchSource, key: TopRecipesKey): ResultPage<LightRecipe> {
        val query = buildQueryOf(
            SearchParam.Season(setOf(key.date.monthName)),
            SearchParam.Sort("relevance_rating")
        )

        // Four pages per week of the month, starting with the first week
        val page = ((key.date.get(weekFields.weekOfMonth()).takeIf { it >= 1 } ?: 1) - 1) * 4 + key.pageNumber
        // A week of 0 counts as week 1. Week 3 with pageNumber 2 requests (3 - 1) * 4 + 2 = 10,
        // and the offset never wraps.
        return source.searchRecipes(query, false, page, key.itemsPerPage)
    }
}
