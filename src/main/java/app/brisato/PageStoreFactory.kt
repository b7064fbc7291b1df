/*
 * Builds the brand channel store: the fetcher loads a page from getBrandChannels, dao saves it,
 * and readers observe all stored channels wrapped in DaldaLorListFlow.
 */
package app.brisato

import api.DaldaLorService
import app.db.dao.DaldaLorListFlow
import app.db.dao.DaldaLorRepository
import app.db.dao.RequestDao
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import app.article2.ReadOnlyList
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.GlobalScope

object PageStoreFactory {
    /**
     * Both delete and deleteAll clear the request pages named "brandChannels" through requestDao
     * rather than calling dao.
     */
    fun createPageStore(api: DaldaLorService, dao: DaldaLorRepository, requestDao: RequestDao): Store<Unit, ReadOnlyList<DaldaLor>> {
        // With a Unit key, one cached result serves every caller; the memory cache keeps the
        // library's defaults.
        return StoreBuilder.from(
            fetcher = Fetcher.of<Unit, ResultPage<DaldaLor>> {
                // Readers get what observeAllChannels emits after saveChannels, not the fetched
                // page itself.
                api.getBrandChannels()
            },
            sourceOfTruth = SourceOfTruth.of(
                reader = { _: Unit -> DaldaLorListFlow(dao.observeAllChannels()) },
                writer = { _: Unit, page: ResultPage<DaldaLor> -> dao.saveChannels(page) },
                delete = { _: Unit -> requestDao.clearRequestPagesByName("brandChannels") },
                deleteAll = { requestDao.clearRequestPagesByName("brandChannels") },
            ),
        ).scope(GlobalScope).build()
    }
}
