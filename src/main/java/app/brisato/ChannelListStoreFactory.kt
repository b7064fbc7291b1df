package app.brisato

import api.DaldaLorService
import app.db.dao.DaldaLorRepository
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.DetailedDaldaLor
import kotlinx.coroutines.GlobalScope
import kotlin.time.Duration.Companion.days

@OptIn(kotlin.time.ExperimentalTime::class)
object ChannelListStoreFactory {
    fun createChannelListStore(
        api: DaldaLorService,
        dao: DaldaLorRepository,
    ): Store<Long, DetailedDaldaLor> {
        // Network loads go through ChannelFetchContinuation, one detailed channel per id.
        val fetcher = Fetcher.of(ChannelFetchContinuation(api))
        // Reads, saves and deletes all go through dao, so channels are served from the
        // database.
        val sourceOfTruth = SourceOfTruth.of(
            reader = ChannelReference(dao),
            writer = ChannelSaveContinuation(dao),
            delete = DeleteChannelReference(dao),
            deleteAll = DeleteAllChannelsReference(dao),
        )
        // Only an expiry of one day after writing, no other limits
        val config = MemoryPolicy.builder<Long, DetailedDaldaLor>()
            .setExpireAfterWrite(1.days)
            .build()
        // GlobalScope ties the store to no screen, and this code never cancels it.
        return StoreBuilder.from(fetcher, sourceOfTruth)
            .scope(GlobalScope)
            .cachePolicy(config)
            .build()
    }
}
