/*
 * Creates a paged store of light recipes for any API and key type. Pages come from the given fetch
 * lambda and are written with savePage. They are read back from RecipeStore's search results for
 * the key's page number, name and cache key.
 */
package app.recipe.store

import android.content.Context
import app.db.dao.RecipeDao
import app.db.dao.RecipeStore
import app.db.dao.RequestDao
import app.db.dao.ResultPageFlow
import app.paging.PagedStore
import app.paging.providePagedStore
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import org.eclipse.collections.impl.factory.primitive.LongSets

fun <K : PagedRequestKey, Api> provideRecipePageStore(
    context: Context, api: Api, recipeStore: RecipeStore, requestDao: RequestDao, recipeDao: RecipeDao, name: String, fetch: suspend Api.(K) -> ResultPage<LightRecipe>
): PagedStore<K, LightRecipe> = providePagedStore(
    context = context, api = api, requestDao = requestDao, requestName = name, fetcher = { _, key ->
        api.fetch(key).let { page ->
            // Flags the fetched recipes that are already stored as favorites
            page.takeUnless { it.items.isEmpty() }?.run {
                // Asks which fetched ids are stored as favorites. An empty page skips the query,
                // and if no id matches, the page is returned unchanged. Otherwise only the matches
                // are copied with isFavorite set, so items 1, 2, 3 with favorite 2 come back with
                // only 2 marked.
                recipeDao.filterFavoriteIds(
                    items.map(LightRecipe::id).toLongArray()
                )
            }?.let { ids -> LongSets.immutable.of(*ids) }?.takeUnless { it.isEmpty }?.let { favoriteIds ->
                page.copy(
                    items = page.items.map { recipe ->
                        recipe.takeUnless { favoriteIds.contains(recipe.id) } ?: recipe.copy(isFavorite = true)
                    }
                )
            } ?: page
        }
    }, resultPageSource = { key -> ResultPageFlow(recipeStore.observeSearchResults(key.pageNumber, key.name, key.cacheKey)) },
    insertPage = { key, page -> recipeStore.savePage(key, page) }
)
