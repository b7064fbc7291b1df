package app.favorite

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.datastore.getValue
import app.datastore.setValue
import app.datastore.sync
import java.util.UUID

class PreferenceFavoriteStorage(
    private val context: Context,
) : FavoriteRepository {

    override suspend fun sync() {
        context.favoritePrefs.sync()
    }

    /**
     * Returns the import-done flag, false until addFavorite stores true.
     */
    override suspend fun getFavorites(): Boolean {
        return context.favoritePrefs.getValue(importDoneKey, false)
    }

    override suspend fun addFavorite() {
        context.favoritePrefs.setValue(importDoneKey, true)
    }

    override suspend fun updateFavorite(id: UUID) {
        // Stored as a string because preferences have no UUID key type.
        context.favoritePrefs.setValue(importWorkIdKey, id.toString())
    }

    override fun getDao(): FavoriteIdFlow {
        return FavoriteIdFlow(context.favoritePrefs.data)
    }

    override fun getSettings(): ImportDoneFlow {
        return ImportDoneFlow(context.favoritePrefs.data)
    }

    /**
     * ImportDoneFlow reads importDoneKey directly; renaming a key leaves values stored under the
     * old name unread.
     */
    companion object {
        val importDoneKey = booleanPreferencesKey("importDone")
        val importWorkIdKey = stringPreferencesKey("importWorkId")
    }
}
