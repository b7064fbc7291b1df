package app.brisato

import api.DaldaLorService
import app.db.dao.DaldaLorListFlow
import app.db.dao.DaldaLorRepository
import app.db.dao.RequestDao
import app.store.FetcherFunction
import app.store.FetcherWrapper
import app.store.ScopedStore
import app.store.StoreDefaults
import app.store.StoreFetcher
import app.store.StoreSourceOfTruth
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.GlobalScope

object PageStoreFactory {
    fun createPageStore(api: DaldaLorService, dao: DaldaLorRepository, requestDao: RequestDao): ScopedStore<Unit, ResultPage> {
        // With a Unit key, one cached result serves every caller.
        return ScopedStore(
            scope = GlobalScope,
            fetcher = StoreFetcher<Unit, ResultPage>(
                FetcherWrapper(FetcherFunction<Unit, ResultPage>(fetcher = {
                    api.getBrandChannels()
                }))
            ),
            sourceOfTruth = StoreSourceOfTruth(
                reader = { DaldaLorListFlow(dao.observeAllChannels()) },
                writer = { _: Unit, page: ResultPage -> dao.saveChannels(page) },
                delete = { requestDao.deleteByType("brandChannels") },
                deleteAll = { requestDao.deleteByType("brandChannels") },
            ),
            storeConfig = StoreDefaults.defaultConfig,
        )
    }
}
