package app.favorite

import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * The favorites import state: whether the first import from the account is done, and the id of
 * the import work.
 */
interface FavoriteRepository {
    /** Whether the first import is done. */
    suspend fun getFavorites(): Boolean

    fun getSettings(): Flow<Boolean>

    /** The id of the last enqueued import work, or null. */
    fun getDao(): Flow<UUID?>

    /** Marks the first import as done. */
    suspend fun addFavorite()

    /** Forgets the import state, so that the next import starts over. */
    suspend fun sync()

    /** Stores the id of the import work. */
    suspend fun updateFavorite(id: UUID)
}
