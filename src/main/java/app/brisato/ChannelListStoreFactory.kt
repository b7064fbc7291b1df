package app.brisato

import api.DaldaLorService
import app.db.dao.DaldaLorRepository
import app.store.FetcherFunction
import app.store.FetcherWrapper
import app.store.ScopedStore
import app.store.StoreConfig
import app.store.StoreFetcher
import app.store.StoreSourceOfTruth
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration.Companion.days

object ChannelListStoreFactory {
    fun createChannelListStore(
        api: DaldaLorService,
        dao: DaldaLorRepository,
    ): ScopedStore<DaldaLorListRequest, Flow<List<DaldaLor>>> {
        // Network loads go through ChannelFetchContinuation and produce raw DTO lists, not
        // DaldaLor values.
        val fetcher = StoreFetcher<DaldaLorListRequest, List<DaldaLorDto>>(
            FetcherWrapper(FetcherFunction(fetcher = ChannelFetchContinuation(api)))
        )
        // Reads, saves and deletes all go through dao, so channel lists are served from the
        // database.
        val sourceOfTruth = StoreSourceOfTruth(
            reader = ChannelReference(dao),
            writer = ChannelSaveContinuation(dao),
            delete = DeleteChannelReference(dao),
            deleteAll = DeleteAllChannelsReference(dao),
        )
        // Only an expiry of one day after writing, no other limits
        val config = StoreConfig.Builder<Any, Any>()
            .setExpiry(1.days)
            .build()
        // GlobalScope ties the store to no screen, and this code never cancels it.
        return ScopedStore(
            scope = GlobalScope,
            fetcher = fetcher,
            sourceOfTruth = sourceOfTruth,
            storeConfig = config,
        )
    }
}
