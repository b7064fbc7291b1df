package app.recipe.store

import android.content.Context
import app.db.dao.RecipeDao
import app.db.dao.RecipeStore
import app.db.dao.RequestDao
import app.paging.PagedStore
import app.paging.providePagedStore
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey

/**
 * Each network page is adjusted here before the paged store inserts it, so stored pages keep
 * favorite flags; reads go through recipeStore.
 */
fun <K : PagedRequestKey, Api> provideRecipePageStore(
    context: Context, api: Api, recipeStore: RecipeStore, requestDao: RequestDao, recipeDao: RecipeDao, name: String, fetch: suspend Api.(K) -> ResultPage<LightRecipe>
): PagedStore<K, LightRecipe> = providePagedStore(
    context = context, api = api, requestDao = requestDao, name = name, loader = { key ->
        fetch(key).let { page ->
            // Flags the fetched recipes that are already stored as favorites
            page.takeUnless { it.items.isEmpty() }?.run {
                // Runs only for a non-empty page; a null or empty result at any later step returns
                // the page as fetched.
                recipeDao.filterFavoriteIds(
                    items.map(LightRecipe::recipeId).toLongArray()
                )
            }?.let { ids -> a10.e_2.a.of(*ids) }?.takeUnless { it.isEmpty() }?.let { favoriteIds ->
                page.copy(
                    items = page.items.map { recipe ->
                        recipe.takeUnless { favoriteIds.A(recipe.recipeId) } ?: recipe.copy(favorite = true)
                    }
                )
            } ?: page
        }
    }, fetcher = { key -> recipeStore.getRecipeList(key) }, inserter = { key, page ->
        recipeStore.insertRecipeList(key, page)
    }
)
