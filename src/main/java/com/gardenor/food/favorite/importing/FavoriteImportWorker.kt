package com.gardenor.food.favorite.importing

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import api.FavoritesService
import app.auth.AuthManager
import app.db.Favorite
import app.db.dao.RecipeDao
import app.favorite.FavoriteManager
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.gardenor.food.model.Recipe
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Brings the signed-in user's favourites from the account into the database, recipe by recipe,
 * telling its progress as it goes (read back by [FavoriteImportState]).
 */
class FavoriteImportWorker(
    context: Context,
    params: WorkerParameters,
    private val dao: RecipeDao,
    private val api: FavoritesService,
    private val recipeStore: Store<Long, Recipe>,
    private val authManager: AuthManager,
    private val favoriteManager: FavoriteManager,
) : CoroutineWorker(context, params) {

    sealed class State {
        object Enqueued : State()
        object Starting : State()
        data class ListDownloaded(val totalCount: Int) : State()
        data class Downloading(val count: Int, val totalCount: Int) : State()
        data class Finishing(val totalCount: Int) : State()
        object Succeeded : State()

        /** The progress data that [FavoriteImportState.Running.toRunningStatus] reads. */
        fun toData(): Data = when (this) {
            Enqueued, Starting -> workDataOf("state" to 0)
            is ListDownloaded -> workDataOf("state" to 1, "totalCount" to totalCount)
            is Downloading -> workDataOf("state" to 2, "count" to count, "totalCount" to totalCount)
            is Finishing -> workDataOf("state" to 3, "totalCount" to totalCount)
            Succeeded -> workDataOf("state" to 4)
        }
    }

    private var state: State = State.Enqueued

    private suspend fun report(state: State) {
        this.state = state
        setProgress(state.toData())
    }

    override suspend fun doWork(): Result {
        val user = authManager.credentials.first() ?: return Result.failure()
        return try {
            report(State.Starting)
            val ids = api.getFavoriteIds(user.id, user.token).items
            report(State.ListDownloaded(ids.size))
            // Favourites already in the database (an earlier, paused import) are kept as they are.
            val known = dao.filterFavoriteIds(ids).toSet()
            val start = Instant.now()
            ids.forEachIndexed { index, id ->
                if (id !in known) {
                    recipeStore.fresh(id)
                    // In the account's order: the last one is the newest.
                    dao.insertFavorite(Favorite(id, start.plusMillis(index.toLong()), false))
                }
                report(State.Downloading(index + 1, ids.size))
            }
            report(State.Finishing(ids.size))
            favoriteManager.onImportFinished()
            state = State.Succeeded
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The import is paused where it stopped; starting it again goes on from there.
            Result.failure(state.toData())
        }
    }
}
