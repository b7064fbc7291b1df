package app.player

import com.gardenor.food.model.VideoEntity
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get

class VideoEntityStore(
    private val stores: Map<String, @JvmSuppressWildcards Store<Long, out VideoEntity>>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : VideoEntity> getItem(id: Long, key: String): T {
        // An unregistered key throws IllegalStateException. The cast to T is unchecked, so a wrong
        // T fails where the caller uses the result.
        return checkNotNull(stores[key]) { "Store with key $key has not been registered" }.get(id) as T
    }
}

/**
 * The name under which the app component and PlayerViewModel know this store.
 */
typealias VideoEntityRepository = VideoEntityStore
