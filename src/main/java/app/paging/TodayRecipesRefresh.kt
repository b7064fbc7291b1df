package app.paging

import com.gardenor.food.store.TodayRecipesKey
import data.SearchCacheRepository

internal class TodayRecipesRefresh(
    private val repository: SearchCacheRepository,
    private val key: TodayRecipesKey
) {
    suspend operator fun invoke(details: Unit) {
        // Refreshes only the constructor key; the details argument is unused.
        repository.refresh(key)
    }
}
