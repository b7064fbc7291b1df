/*
 * Builds the paged article-search store. ArticleStoreModule.createStore gets the context, API,
 * both DAOs, the name "search" and a lambda that turns each ArticleSearchKey into one
 * searchArticles page request.
 */
package app.search

import android.content.Context
import api.RecipeSearchSource
import app.db.dao.ArticleDao
import app.db.dao.RequestDao
import app.paging.PagedStore
import app.trends.ArticleStoreModule
import dagger.internal.Preconditions
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.buildQuery
import com.gardenor.food.store.ArticleSearchKey

object ArticleSearchStoreFactory {

    fun createArticleSearchStore(context: Context,
                                 api: RecipeSearchSource,
                                 dao: ArticleDao,
                                 requestDao: RequestDao): PagedStore<ArticleSearchKey, LightArticle> {
        // The key's params go through buildQuery, and the key also sets the filter-details flag,
        // page number and page size.
        val store = ArticleStoreModule.createStore<RecipeSearchSource, ArticleSearchKey>(context,
            api, dao, requestDao, "search") { searchApi, key ->
            searchApi.searchArticles(buildQuery(key.params), key.needsFilterDetails, key.pageNumber, key.itemsPerPage)
        }
        // Throws if createStore returned null, so callers always get a non-null store.
        return Preconditions.checkNotNullFromProvides(store)
    }

}
