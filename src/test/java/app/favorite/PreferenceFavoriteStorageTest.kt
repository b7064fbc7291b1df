/*
 * Checks that the favorite storage keeps a boolean flag and a work id, both exposed directly and
 * as flows, until sync clears them. The test calls sync first to begin from a known empty state.
 * It then stores an id and sets the flag, and calls sync again.
 */
package app.favorite

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceFavoriteStorageTest {

    /** The import flag and the import work id are kept, and sync forgets both (a new import starts over). */
    @Test
    fun importStateIsKeptUntilSync() = runBlocking {
        val storage: FavoriteRepository = PreferenceFavoriteStorage(ApplicationProvider.getApplicationContext())
        storage.sync()
        assertFalse(storage.getFavorites())
        assertFalse(storage.getSettings().first())
        assertNull(storage.getDao().first())

        val workId = UUID.randomUUID()
        // updateFavorite stores the id, and addFavorite sets the flag. Each is then read back both
        // by a direct call and from a flow.
        storage.updateFavorite(workId)
        storage.addFavorite()
        assertTrue(storage.getFavorites())
        assertTrue(storage.getSettings().first())
        assertEquals(workId, storage.getDao().first())

        storage.sync()
        assertFalse(storage.getFavorites())
        // getSettings is not checked after the second sync. Only the flag and the id are asserted
        // to be cleared.
        assertNull(storage.getDao().first())
    }
}
