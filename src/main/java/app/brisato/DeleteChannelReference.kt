/*
 * Deletes one channel by its id through the repository, as a suspend function.
 */
package app.brisato

import app.db.dao.DaldaLorRepository

/** Function to delete a channel */
class DeleteChannelReference(private val receiver: DaldaLorRepository) : suspend (Long) -> Unit {
    override suspend fun invoke(channelId: Long) = receiver.deleteChannel(channelId)
}
