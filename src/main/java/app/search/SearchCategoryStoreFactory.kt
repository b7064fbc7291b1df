package app.search

import api.RecipeSearchSource
import app.db.dao.RequestDao
import app.db.dao.SearchCategoryFlow
import app.db.dao.SearchSync
import app.store.FlowSourceOfTruth
import app.store.RealStore
import app.store.base.FactoryFetcher
import app.store.base.ResultFlowFactory
import app.store.base.StoreDefaults
import app.store.base.SuspendFetch
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.GlobalScope

object SearchCategoryStoreFactory {

    fun createSearchCategoryStore(api: RecipeSearchSource,
                                  dao: SearchSync,
                                  requestDao: RequestDao): RealStore<Unit, ResultPage, ResultPage> {
        // The key is Unit, so one category list is fetched and cached with no parameters.
        val fetcher = FactoryFetcher<Unit, ResultPage>(ResultFlowFactory(SuspendFetch { _: Unit ->
            api.fetchCategories()
        }))

        // Both delete and deleteAll only mark the "searchCategories" request; saved categories are
        // left in dao.
        val sourceOfTruth = FlowSourceOfTruth<Unit, ResultPage, ResultPage>(
            reader = { SearchCategoryFlow(dao.observeCategories()) },
            writer = { _, res -> dao.saveCategories(res) },
            delete = { requestDao.markRequested("searchCategories") },
            deleteAll = { requestDao.markRequested("searchCategories") }
        )

        // GlobalScope means the store's work outlives any screen or component using it.
        return RealStore(
            GlobalScope, fetcher, sourceOfTruth, StoreDefaults.memoryPolicy
        )
    }

}
