/*
 * Background worker that removes or adds a batch of favorites, chosen by a boolean input. Removal
 * deletes each local-only favorite remotely, then locally, in parallel. Addition picks random
 * search results, stores each as a local-only favorite, then loads the recipe and adds it
 * remotely, undoing the local row on failure.
 */
package com.gardenor.food.debug

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.CoroutineWorker
import androidx.work.workDataOf
import app.auth.AuthManager
import app.db.Favorite
import app.db.dao.RecipeDao
import api.FavoritesService
import api.RecipeSearchSource
import com.gardenor.food.model.Recipe
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import work.input.InputDataDelegate
import time.InstantTicker

class DebugFavoriteWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val searchApi: RecipeSearchSource,
    private val favoriteApi: FavoritesService,
    private val dao: RecipeDao,
    private val recipeStore: Store<Long, Recipe>,
    private val authManager: AuthManager,
) : CoroutineWorker(context, params) {

    /**
     * Defaults to true, so a request without this key adds favorites.
     */
    private val add by InputDataDelegate(Keys.KEY_ADD, true)

    override suspend fun doWork(): Result {
        // Without stored credentials the worker fails before touching the DAO or network.
        val user = authManager.userCredentials.value ?: return Result.failure()
        if (!add) {
            coroutineScope {
                val favorites = dao.getLocalOnlyRecipeIds()
                val deferredListFavoriteDeletions = favorites.map { id ->
                    async {
                        favoriteApi.removeFavorite(user.id, id, user.token)
                        // Runs only after the remote removal returns; if that throws, the row
                        // stays and the exception cancels the sibling deletions.
                        dao.deleteFavorite(id)
                    }
                }
                deferredListFavoriteDeletions.awaitAll()
            }
        } else {
            val instantTicker = InstantTicker()
            // take(20) keeps at most 20 shuffled items, fewer if the search returns fewer.
            val recipes = searchApi.searchRecipes(emptyMap(), false, 1, 100).items.asSequence().shuffled().take(20)
            coroutineScope {
                recipes.map { recipe ->
                    async {
                        val favorite = Favorite(
                            recipeId = recipe.id,
                            timestamp = instantTicker.date.getAndUpdate(instantTicker.incrementOperator),
                            localOnly = true,
                        )
                        // Inserted before any network call, so the favorite exists locally while
                        // the remote add is pending.
                        dao.insertFavorite(favorite)
                        try {
                            // Load the recipe through the store
                            recipeStore.get(recipe.id)
                            favoriteApi.addFavorite(user.id, recipe.id, user.token)
                        } catch (e: Exception) {
                            // Log the failure tagged with the worker's class name
                            this@DebugFavoriteWorker.logcat(LogPriority.WARN) {
                                val message = "Unable to add favorite with id ${recipe.id}"
                                val throwableLog = e.asLog()
                                if (message.isNotBlank()) "$message : $throwableLog" else throwableLog
                            }
                            // Failures are caught per recipe, so only that recipe's row is removed
                            // and the others continue.
                            dao.deleteFavorite(recipe.id)
                        }
                    }
                }.toList().awaitAll()
            }
        }
        return Result.success()
    }

    object Keys {
        const val KEY_ADD = "add"
    }

    companion object {
        fun WorkManager.enqueue(add: Boolean) {
            val work =
                OneTimeWorkRequestBuilder<DebugFavoriteWorker>().setInputData(workDataOf(Keys.KEY_ADD to add)).build()
            enqueueUniqueWork(
                DebugFavoriteWorker::class.java.simpleName,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                work,
            )
        }
    }
}
