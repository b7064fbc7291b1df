/*
 * Fetches one recipe-search page for a SearchKey, always passing true as the second argument.
 */
package app.search

import api.RecipeSearchSource
import com.gardenor.food.search.buildQuery
import com.gardenor.food.store.SearchKey

internal suspend fun searchStoreContinuation(api: RecipeSearchSource, key: SearchKey) =
    api.searchRecipes(buildQuery(key.params), true, key.pageNumber, key.itemsPerPage)
