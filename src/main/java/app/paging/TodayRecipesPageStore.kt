/*
 * Saves a fetched page under the constructor's key. The invoke parameter named key is Unit and
 * ignored, hence this.key.
 */
package app.paging

import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.TodayRecipesKey
import app.db.dao.RecipeStore
import com.gardenor.food.model.LightRecipe

internal class TodayRecipesPageStore(private val repository: RecipeStore, private val key: TodayRecipesKey) {
    suspend operator fun invoke(key: Unit, page: ResultPage<LightRecipe>): Unit {
        repository.savePage(this.key, page)
    }
}
