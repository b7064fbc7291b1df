package app.brisato

import app.db.dao.DaldaLorRepository

/** Function to delete all channels */
class DeleteAllChannelsReference(private val receiver: DaldaLorRepository) : suspend () -> Unit {
    /**
     * Takes no key: the repository deletes all channels in one call.
     */
    override suspend fun invoke() = receiver.deleteAllChannels()
}
