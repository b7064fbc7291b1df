/*
 * Builds a Store4 store for search categories. The fetcher calls api.fetchCategories, the writer
 * saves each fetched ResultPage to dao, and readers watch dao's categories wrapped in a
 * SearchCategoryFlow. Callers therefore see what dao holds, not the raw fetch result.
 */
package app.search

import api.RecipeSearchSource
import app.article2.ReadOnlyList
import app.db.dao.RequestDao
import app.db.dao.SearchCategoryFlow
import app.db.dao.SearchSync
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import kotlinx.coroutines.GlobalScope

object SearchCategoryStoreFactory {

    fun createSearchCategoryStore(api: RecipeSearchSource,
                                  dao: SearchSync,
                                  requestDao: RequestDao): Store<Unit, ReadOnlyList<SearchCategory>> {
        // The key is Unit, so every request fetches the same single category list.
        val fetcher = Fetcher.of<Unit, ResultPage<SearchCategory>> { _: Unit ->
            api.fetchCategories()
        }

        // Both delete and deleteAll only forget the "searchCategories" request; saved categories
        // are left in dao.
        val sourceOfTruth = SourceOfTruth.of<Unit, ResultPage<SearchCategory>, ReadOnlyList<SearchCategory>>(
            reader = { SearchCategoryFlow(dao.observeCategories()) },
            writer = { _, res -> dao.saveCategories(res) },
            delete = { requestDao.clearRequestPagesByName("searchCategories") },
            deleteAll = { requestDao.clearRequestPagesByName("searchCategories") }
        )

        // GlobalScope keeps the store's work independent of any caller's lifecycle.
        return StoreBuilder.from(fetcher, sourceOfTruth).scope(GlobalScope).build()
    }

}
