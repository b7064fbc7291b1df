package app.paging

import com.gardenor.food.store.TodayRecipesKey
import app.db.dao.RecipeStore
import app.db.dao.LightRecipeListFlow

internal class TodayRecipesFlowFactory(private val repository: RecipeStore, private val key: TodayRecipesKey) {
    operator fun invoke(details: Unit): LightRecipeListFlow {
        val cacheKey = key.cacheKey
        // Reads cached results by this key's page, name and cacheKey; the details argument is
        // ignored.
        val flow = repository.observeSearchResults(key.pageNumber, key.name, cacheKey)
        return LightRecipeListFlow(flow)
    }
}
