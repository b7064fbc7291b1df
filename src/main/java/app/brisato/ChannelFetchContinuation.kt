package app.brisato

import api.DaldaLorService
import com.gardenor.food.model.DetailedDaldaLor

/** Function to fetch channels from API */
class ChannelFetchContinuation(private val api: DaldaLorService) : suspend (Long) -> DetailedDaldaLor {
    /**
     * Fetches the full detailed channel by id from the service.
     */
    override suspend fun invoke(channelId: Long) = api.getDaldaLor(channelId)
}
