/*
 * Builds each top-recipes paging key from the date on the day of the call, plus fixed remaining
 * arguments.
 */
package app.home.work

import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.TopRecipesKey
import app.paging.PagedStore
import app.paging.PagedStoreSource
import java.time.LocalDate

class TopRecipesKeyProvider(store: PagedStore<TopRecipesKey, LightRecipe>) : PagedStoreSource<TopRecipesKey>(store) {
	override fun createKey(): TopRecipesKey =
		TopRecipesKey(LocalDate.now(), 1, 10)
}
