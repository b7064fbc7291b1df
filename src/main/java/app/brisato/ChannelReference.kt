package app.brisato

import app.db.dao.DaldaLorRepository
import app.db.dao.DetailedChannelFlow

/** Function to get the channel flow for an id */
class ChannelReference(private val receiver: DaldaLorRepository) : Function1<Long, DetailedChannelFlow> {
    /**
     * Wraps the repository's observed channel for this id in DetailedChannelFlow.
     */
    override fun invoke(channelId: Long) = DetailedChannelFlow(receiver.observeChannel(channelId))
}
