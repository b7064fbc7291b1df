package app.player

import com.gardenor.food.model.VideoEntity
import v9.b
import v9.l_2

class VideoEntityStore(
    private val stores: Map<String, @JvmSuppressWildcards l_2<Long, out VideoEntity>>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : VideoEntity> getItem(id: Long, key: String): T {
        // An unregistered key throws IllegalStateException. The cast to T is unchecked, so a wrong
        // T fails where the caller uses the result.
        return checkNotNull(stores[key]) { "Store with key $key has not been registered" }.b(id) as T
    }
}

/**
 * The name under which the app component and PlayerViewModel know this store.
 */
typealias VideoEntityRepository = VideoEntityStore
