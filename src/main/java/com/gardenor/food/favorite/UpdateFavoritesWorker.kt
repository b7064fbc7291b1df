package com.gardenor.food.favorite

import android.content.Context
import androidx.work.WorkerParameters
import api.FavoritesService
import app.auth.AuthManager
import app.db.Favorite
import app.db.dao.RecipeDao
import app.favorite.FavoriteRepository
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.gardenor.food.model.Recipe
import com.gardenor.food.schedule.ScheduledCoroutineWorker
import java.time.Clock
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first
import work.input.InputDataDelegate

/**
 * Brings the database's favourites in line with the signed-in user's account once the first
 * import is done: favourites added elsewhere come in with their recipe, those removed elsewhere
 * go, and favourites whose recipe is missing get it again. The daily run ("scheduled") keeps to
 * the night hours of [ScheduledCoroutineWorker]; the one FavoriteManager starts runs at once.
 */
class UpdateFavoritesWorker(
    context: Context,
    params: WorkerParameters,
    private val api: FavoritesService,
    private val dao: RecipeDao,
    private val storage: FavoriteRepository,
    private val recipeStore: Store<Long, Recipe>,
    private val authManager: AuthManager,
    private val clock: Clock,
) : ScheduledCoroutineWorker(context, params, clock) {

    private val scheduled by InputDataDelegate("scheduled", false)

    override fun isScheduled() = scheduled

    override suspend fun doScheduledWork(): Result {
        // Until the first import is done, the import worker brings the favourites in.
        if (!storage.getFavorites()) return Result.success()
        val user = authManager.credentials.first() ?: return Result.success()
        return try {
            val remote = api.getFavoriteIds(user.id, user.token).items
            val local = dao.getAllRecipeIds()
            dao.deleteFavorites(local.filter { it !in remote }.toLongArray())
            val now = clock.instant()
            remote.filter { it !in local }.forEach { id ->
                recipeStore.fresh(id)
                dao.insertFavorite(Favorite(id, now, false))
            }
            dao.getOrphanFavoriteIds().forEach { id -> recipeStore.fresh(id) }
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
