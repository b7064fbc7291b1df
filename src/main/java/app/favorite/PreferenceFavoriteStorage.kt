/*
 * Stores the favorites import status in a Preferences DataStore: a done flag and the id of the
 * import work. Writes go through edit, while reads either take the first snapshot or wrap the data
 * flow.
 */
package app.favorite

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.favorite.FavoritePrefsKt.getFavoritePrefs
import java.util.UUID
import kotlinx.coroutines.flow.first

class PreferenceFavoriteStorage(
    private val context: Context,
) : FavoriteRepository {

    private val Context.favoritePrefs get() = getFavoritePrefs(this)

    override suspend fun sync() {
        // Clears every key, so afterwards getFavorites returns false and the stored work id is
        // gone.
        context.favoritePrefs.edit { it.clear() }
    }

    override suspend fun getFavorites(): Boolean {
        // first() reads one current snapshot; a missing flag counts as false.
        return context.favoritePrefs.data.first()[importDoneKey] ?: false
    }

    override suspend fun addFavorite() {
        context.favoritePrefs.edit { it[importDoneKey] = true }
    }

    override suspend fun updateFavorite(id: UUID) {
        context.favoritePrefs.edit { it[importWorkIdKey] = id.toString() }
    }

    override fun getDao(): FavoriteIdFlow {
        return FavoriteIdFlow(context.favoritePrefs.data)
    }

    override fun getSettings(): ImportDoneFlow {
        return ImportDoneFlow(context.favoritePrefs.data)
    }

    /**
     * Shared with ImportDoneFlow, which reads the same flag from each snapshot.
     */
    companion object {
        val importDoneKey = booleanPreferencesKey("importDone")
        val importWorkIdKey = stringPreferencesKey("importWorkId")
    }
}
