/*
 * Keeps favourite recipes in the local recipe database and mirrors add and remove toggles to the
 * favorites API. It also runs the favorites import and the periodic refresh as WorkManager unique
 * work. A toggle writes the DAO row first and reverts it if the remote call fails, and observers
 * read favourite state straight from DAO flows. The import's work id is saved in the repository
 * and turned into a FavoriteImportState flow by following that work's info. A collector started in
 * init publishes or removes the favorites app shortcut, and lastUpdate throttles refresh workers.
 */
package app.favorite

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.asFlow
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import com.enki.Enki750g.R
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.favorite.UpdateFavoritesWorker
import com.gardenor.food.favorite.importing.FavoriteImportState
import com.gardenor.food.favorite.importing.FavoriteImportWorker
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Error
import com.gardenor.food.model.Recipe
import analytics.Analytics
import app.auth.AuthManager
import app.db.Favorite
import app.db.dao.FavoriteRecipesFlow
import app.db.dao.RecipeDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import retrofit2.HttpException
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.UUID
import api.FavoritesService
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import config.CoreConfig
import app.favorite.FavoriteRepository as Repository

/**
 * The coroutineScope parameter is only used by init to run the shortcut collector, and authManager
 * only feeds canAccessFavorites.
 */
class FavoriteManager(
    private val context: Context,
    private val storage: Repository,
    authManager: AuthManager,
    private val api: FavoritesService,
    private val json: Json,
    private val dao: RecipeDao,
    private val recipeStore: Store<Long, Recipe>,
    private val elapsedTimeClock: Clock,
    coroutineScope: LifecycleCoroutineScope
) {
    val workManager = WorkManager.getInstance(context)

    // Publishes or removes the favorites app shortcut depending on favorites access
    private class ShortcutPublisher(private val manager: FavoriteManager) : FlowCollector<Boolean> {
        // pushDynamicShortcut replaces an existing shortcut with the same "favorites" id, so
        // repeated true emissions update it instead of adding copies.
        override suspend fun emit(value: Boolean) {
            val context = manager.context
            if (value) {
                val label = context.getString(R.string.navbar_tab5)
                val icon =
                    IconCompat.createWithResource(context, R.drawable.ic_favorite_shortcuts)
                // The deep link has the form <default scheme>://favorites, with a flag extra that
                // marks launches coming from the shortcut.
                val intent = Intent(Intent.ACTION_VIEW)
                    .setData(
                        Uri.Builder()
                            .scheme(context.getString(R.string.default_deeplink_scheme))
                            .authority(manager.favoritesHost)
                            .build()
                    )
                    .putExtra("android_app_shortcut", true)

                val shortcut = ShortcutInfoCompat.Builder(context, "favorites")
                    .setShortLabel(label)
                    .setIcon(icon)
                    .setIntent(intent)
                    .build()
                ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
            } else {
                ShortcutManagerCompat.removeDynamicShortcuts(context, listOf("favorites"))
            }
        }
    }

    /**
     * This is an inner class because its message builder reads the manager's json instance.
     */
    inner class FavoriteToggleException(
        id: Long,
        isAdding: Boolean,
        cause: Throwable
    ) : Exception(buildToggleMessage(id, isAdding, cause), cause)

    /**
     * For example, adding id 42 fails with an HttpException whose body decodes to an Error with
     * message "X", giving "Unable to add 42 as favorite with message X". A missing or unreadable
     * body just drops the suffix.
     */
    private fun buildToggleMessage(id: Long, isAdding: Boolean, cause: Throwable) = buildString {
        append("Unable to ")
        if (isAdding) {
            append("add ")
            append(id)
            append(" as favorite")
        } else {
            append("remove ")
            append(id)
            append(" from favorites")
        }

        if (cause is HttpException) {
            val errorBody = cause.response()?.errorBody()
            val error = if (errorBody != null) {
                try {
                    json.decodeFromStream<Error?>(errorBody.byteStream())
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (error != null) {
                append(" with message ${error.message}")
            }
        }
    }

    /**
     * Properties initialise in declaration order, and init can run the shortcut publisher at once,
     * which reads this field and canAccessFavorites. Both must stay declared above the init block.
     */
    private val favoritesHost = "favorites"

    val importAllowed = storage.getSettings()

    /**
     * transformLatest drops the previous work's LiveData whenever a new id arrives. A null id
     * emits null, which is still mapped through fromWorkInfo.
     */
    val importProcessStatus: Flow<FavoriteImportState> =
        storage.getDao().transformLatest<UUID?, WorkInfo?> { id ->
            if (id == null) {
                emit(null)
            } else {
                emitAll(
                    workManager.getWorkInfoByIdLiveData(id)
                        .asFlow()
                )
            }
        }.map { workInfo ->
            FavoriteImportState.fromWorkInfo(workInfo)
        }

    val importedFavorites: Flow<FavoritesState> =
        FavoriteRecipesFlow(dao.getFavoritesFlow())
            .map { list -> FavoritesState.Recipes(list) }

    /** The favourite recipes as stored (the recipe pager's favourites store reads them). */
    fun getFavoriteRecipes(): Flow<List<AbstractRecipe>> = FavoriteRecipesFlow(dao.getFavoritesFlow())

    /**
     * This emits only after both sources have emitted once, and then on every change of either.
     */
    val canAccessFavorites: Flow<Boolean> =
        combine(
            authManager.isLoggedIn,
            importAllowed
        ) { isLoggedIn, importAllowed ->
            isLoggedIn && importAllowed
        }

    init {
        coroutineScope.launch {
            launch {
                canAccessFavorites.collect(ShortcutPublisher(this@FavoriteManager))
            }
        }
    }

    suspend fun toggleFavorite(
        recipe: AbstractRecipe,
        credentials: UserCredentials,
        source: FavoriteSource?,
        extraFavoriteAnalytics: Bundle?
    ): Result<Boolean> {
        // This reads the previous row before the optimistic write, so a failure can restore it
        // exactly, including its timestamp and flag.
        val previous = dao.getFavoriteByRecipeId(recipe.id)
        val isAddingToFavorite = previous == null
        // Optimistically update favorite state
        if (isAddingToFavorite) {
            // Add to favorites
            dao.insertFavorite(Favorite(recipe.id, Instant.now(), false))
        } else {
            // Remove from favorites
            dao.deleteFavorite(recipe.id)
        }
        try {
            // NonCancellable lets the remote call and analytics finish even if the caller is
            // cancelled after the local write. That way local and server state are not left apart
            // mid-toggle.
            withContext(NonCancellable) {
                if (isAddingToFavorite) {
                    if (recipe !is Recipe) {
                        // Non-Recipe instances have their store entry fetched fresh before the add
                        // call. A failure there skips the add and goes to the revert below.
                        recipeStore.fresh(recipe.id)
                    }
                    api.addFavorite(
                        userId = credentials.id,
                        recipeId = recipe.id,
                        userToken = credentials.token
                    )
                } else {
                    api.removeFavorite(
                        userId = credentials.id,
                        recipeId = recipe.id,
                        userToken = credentials.token
                    )
                }

                // Analytics are sent only when a source is given, and only after the API call has
                // succeeded.
                source?.let {
                    Analytics.event(if (isAddingToFavorite) "My_Add_Fav" else "Remove_Fav")
                        .addString("Favorites_from", it.label)
                        .addAll(recipe.toAnalyticsBundle())
                        .addAll(extraFavoriteAnalytics ?: Bundle.EMPTY)
                        .send()
                }
            }
            // The result is success(true) after an add and success(false) after a removal.
            return Result.success(isAddingToFavorite)
        } catch (e: Throwable) {
            // When no error reporter is configured, nothing is reported, but the revert below
            // still runs.
            CoreConfig.errorReporter?.report(
                FavoriteToggleException(
                    recipe.id,
                    isAddingToFavorite,
                    e
                )
            )

            // Revert to the last known state
            if (previous == null) {
                dao.deleteFavorite(recipe.id)
            } else {
                dao.insertFavorite(previous)
            }
            return Result.failure(e)
        }
    }

    suspend fun cancelImport() {
        // This suspends until WorkManager has applied the cancellation, not until the worker has
        // stopped.
        workManager.cancelUniqueWork(IMPORT_WORKER_NAME).result.await()
    }

    suspend fun clear() {
        // Favourite rows are deleted before the repository's sync runs.
        dao.deleteAll()
        storage.sync()
    }

    /**
     * Eagerly starts the DAO observation at once. recipe.isFavorite is shown until the first row
     * state arrives.
     */
    fun observeFavoriteState(coroutineScope: CoroutineScope, recipe: AbstractRecipe): StateFlow<Boolean> {
        // With Eagerly, DAO collection starts at once and lasts until the given scope is
        // cancelled.
        return observeFavorite(recipe.id).stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            recipe.isFavorite
        )
    }

    fun observeFavorite(recipeId: Long): Flow<Boolean> = dao.isFavoriteFlow(recipeId)

    suspend fun onImportFinished() {
        storage.addFavorite()
        // Setting lastUpdate here makes updateFavorites skip its next run within UPDATE_INTERVAL.
        lastUpdate = elapsedTimeClock.instant()
    }

    suspend fun startImport() {
        // startImport runs only when storage.getFavorites() is false, and updateFavorites only
        // when it is true, so the two never both enqueue work.
        if (storage.getFavorites()) return

        withContext(NonCancellable) {
            // The request is expedited when quota allows and otherwise queued as ordinary work.
            val request = OneTimeWorkRequestBuilder<FavoriteImportWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
            // With KEEP, an import that is already pending or running stays, and this request is
            // discarded.
            val work = workManager.enqueueUniqueWork(
                IMPORT_WORKER_NAME,
                ExistingWorkPolicy.KEEP,
                request
            )

            work.result.await()
            // importProcessStatus follows the import that is queued or running, this one or the
            // one that KEEP left in place.
            val current = workManager.getWorkInfosForUniqueWork(IMPORT_WORKER_NAME).await()
            // This falls back to request.id when no unfinished work is found, for example when the
            // import has already completed.
            storage.updateFavorite(current.firstOrNull { !it.state.isFinished }?.id ?: request.id)
        }
    }

    /**
     * lastUpdate is held in memory only, so the first updateFavorites call after creation always
     * enqueues unless an import has just finished.
     */
    private var lastUpdate: Instant? = null

    suspend fun updateFavorites() {
        if (!storage.getFavorites()) return

        val now = elapsedTimeClock.instant()
        val last = lastUpdate
        // For example, with last at day 1 10:00 and now at day 2 10:00, the gap is exactly one
        // day, so the update is skipped. Any later instant runs it.
        if (last != null && Duration.between(last, now) <= UPDATE_INTERVAL) return
        // lastUpdate is set before enqueuing, so a failed enqueue still throttles the next
        // attempt.
        lastUpdate = now

        // Start a new worker
        val request = OneTimeWorkRequestBuilder<UpdateFavoritesWorker>().build()
        // KEEP leaves an already pending or running refresh in place instead of starting a second
        // one.
        workManager.enqueueUniqueWork(
            UPDATE_FAVORITES_WORK_ID,
            ExistingWorkPolicy.KEEP,
            request
        ).result.await()
    }

    companion object {
        /**
         * The interval is measured with elapsedTimeClock, the same clock that sets lastUpdate.
         */
        private val UPDATE_INTERVAL = Duration.ofDays(1)
        private const val IMPORT_WORKER_NAME = "importFavorite"
        private const val UPDATE_FAVORITES_WORK_ID = "updateFavorite"
    }
}
