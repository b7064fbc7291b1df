/*
 * Fetches one page of recipes that have non-generated videos, sorted by relevance_rating and
 * limited to the season named by the key date's month.
 */
package app.paging

import api.RecipeSearchSource
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.buildQueryOf
import com.gardenor.food.store.SearchRecipesVideosKey
import time.monthName
import time.weekFields

internal class SearchRecipesVideosFetch {
    suspend operator fun invoke(source: RecipeSearchSource, key: SearchRecipesVideosKey): ResultPage<LightRecipe> {
        val query = buildQueryOf(
            SearchParam.HasVideo(true),
            SearchParam.Sort("relevance_rating"),
            SearchParam.Season(setOf(key.date.monthName)),
            SearchParam.VideoGenerated(false)
        )

        // Cycles through four blocks of four pages by the week of the month
        val page = ((key.date.get(weekFields.weekOfMonth()).takeIf { it >= 1 } ?: 1) % 4) * 4 + key.pageNumber
        // A week of month of 0 counts as 1. Week 3 with pageNumber 2 gives 3 % 4 * 4 + 2 = 14.
        // Week 4 wraps to offset 0, and week 5 reuses week 1's offset of 4.
        return source.searchRecipes(query, false, page, key.itemsPerPage)
    }
}
