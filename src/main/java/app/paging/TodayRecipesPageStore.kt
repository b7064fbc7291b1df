package app.paging

import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.TodayRecipesKey
import data.SearchResultRepository

internal class TodayRecipesPageStore(private val repository: SearchResultRepository, private val key: TodayRecipesKey) {
    suspend operator fun invoke(key: Unit, page: ResultPage): Unit {
        // this.key is required because the Unit parameter named key shadows it.
        repository.savePage(this.key, page)
    }
}
