/*
 * Saves a fetched detailed channel through the repository as a two-argument suspend function.
 */
package app.brisato

import app.db.dao.DaldaLorRepository
import com.gardenor.food.model.DetailedDaldaLor

/** Function to save a channel */
class ChannelSaveContinuation(private val store: DaldaLorRepository) : suspend (Long, DetailedDaldaLor) -> Unit {
    /**
     * The id is ignored; only the channel is saved.
     */
    override suspend fun invoke(unusedId: Long, channel: DetailedDaldaLor) {
        store.saveDetailedChannel(channel)
    }
}
