/*
 * Keeps one shared rating state per recipe, backed by the local store and refreshed from the
 * remote rating API. observeRating builds each recipe's flow from the current credentials, serving
 * a stored entry first and fetching from the API only when none exists, while rate, refresh and
 * clear write into the same per-recipe MutableStateFlow registry. Rated events are sent through
 * Batch for entries not yet marked tracked.
 */
package app.recipe.comment

import android.content.Context
import androidx.collection.LongSparseArray
import api.RatingApi
import app.article2.RecipeRating
import app.auth.AuthManager
import app.db.dao.RecipeStore
import com.batch.android.Batch
import com.enki.Enki750g.R
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Rating.None
import com.gardenor.food.model.Rating.Value
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import org.eclipse.collections.impl.factory.primitive.LongLists
import ui.batchEventDataOf

class RatingManager(context: Context, private val api: RatingApi, private val dao: RecipeStore, private val authManager: AuthManager, private val clock: Clock) {
    private val refreshCacheInBackground = context.resources.getBoolean(R.bool.refresh_cache_in_background)
    /**
     * Registry of per-recipe flows, keyed by recipe id; entries are added but never removed, so
     * clear only resets their values.
     */
    private val ratingFlows = LongSparseArray<MutableStateFlow<Rating>>()

    fun observeRating(scope: CoroutineScope, recipeId: Long): StateFlow<Rating> {
        // A second call for the same recipe gets a read-only view of the registered flow instead
        // of building another pipeline.
        ratingFlows[recipeId]?.let { return it.asStateFlow() }
        val flow = MutableStateFlow<Rating>(None)
        ratingFlows.put(recipeId, flow)
        // transformLatest cancels the running block whenever the credentials change, so the lookup
        // restarts for the new user.
        return authManager.userCredentials.transformLatest { credentials ->
            val entry = dao.findEntry(recipeId)
            if (entry != null) {
                val rating = Value(entry.rating)
                flow.value = rating
                emit(rating)
                // A missing timestamp counts as expired; an entry stored 40 days ago exceeds the
                // 31-day cacheDuration and triggers a refresh.
                val hasExpired = entry.timestamp?.let { Duration.between(it, Instant.now(clock)) > cacheDuration } ?: true
                if (refreshCacheInBackground && hasExpired && credentials != null) {
                    // withContext returns only after its launched child completes, so this
                    // emission waits for refresh to finish before the store is observed.
                    withContext(Dispatchers.Default) {
                        launch {
                            refresh(recipeId, credentials)
                        }
                    }
                }
            } else if (credentials != null) {
                val rating = try {
                    api.fetchRating(recipeId, credentials.id, credentials.token)
                } catch (e: Exception) {
                    logcat(LogPriority.WARN) {
                        val message = "Unable to get rating"
                        if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                    }
                    // A failed fetch yields None, which is published but never stored.
                    None
                }
                if (rating is Value) {
                    dao.insertEntry(RecipeRating(recipeId, rating.value, timestamp = Instant.now(clock)))
                }
                flow.value = rating
                emit(rating)
            } else {
                flow.value = None
                emit(None)
            }
            // After the first value, every later value comes from the store's observed count for
            // this recipe, with null mapped to None.
            emitAll(dao.observeCount(recipeId).map { count ->
                if (count != null) {
                    Value(count)
                } else {
                    None
                }
            })
        }.stateIn(scope, SharingStarted.Eagerly, None)
    }

    suspend fun rate(credentials: UserCredentials, recipeId: Long, rating: Int) {
        // The post runs first, so if it throws, nothing is stored, tracked or published.
        api.postRating(recipeId, credentials.id, credentials.token, rating)
        trackRatedEvents(arrayOf(dao.upsertEntry(RecipeRating(recipeId, rating))))
        val flow = ratingFlows[recipeId] ?: MutableStateFlow<Rating>(None).also { ratingFlows.put(recipeId, it) }
        flow.value = Value(rating)
    }

    suspend fun refresh(recipeId: Long, credentials: UserCredentials?) {
        // Without credentials there is no API call and the flow is left unchanged.
        if(credentials == null) {
            return
        }
        val rating = try {
            api.fetchRating(recipeId, credentials.id, credentials.token)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to get rating"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            // On failure the flow is set to None, replacing any cached value, while the stored
            // entry stays as it was.
            None
        }
        val flow = ratingFlows[recipeId] ?: MutableStateFlow<Rating>(None).also { ratingFlows.put(recipeId, it) }
        flow.value = rating
        if (rating is Value) {
            dao.upsertEntry(RecipeRating(recipeId, rating.value, timestamp = Instant.now(clock)))
        }
    }

    /**
     * Sends the rated event of every stored rating not yet tracked (at app start, for ratings made
     * while the event could not go out).
     */
    suspend fun processUntracked() = trackRatedEvents(dao.loadAllEntries().filterNotNull().toTypedArray())

    private suspend fun trackRatedEvents(ratings: Array<RecipeRating>) {
        val ids = LongLists.mutable.empty()
        for (rating in ratings) {
            // Only ratings whose tracked flag is false send an event and have their recipe id
            // collected.
            if (!rating.tracked) {
                Batch.User.trackEvent("recipe_rated", null, batchEventDataOf("id" to rating.recipeId))
                ids.add(rating.recipeId)
            }
        }
        dao.fetchPhotoIds(ids.toArray())
    }

    suspend fun clear() {
        dao.insertRaw()
        // Every registered flow is reset to None so active observers see the cleared state.
        for(i in 0 until ratingFlows.size()) {
            val flow = ratingFlows.valueAt(i)
            flow.value = None
        }
    }

    companion object {

        /**
         * Maximum age of a stored rating before observeRating schedules a background refresh.
         */
        private val cacheDuration: Duration = Duration.ofDays(31)
    }

}

/**
 * Top-level suspend wrapper that simply delegates to processUntracked.
 */
suspend fun processUntrackedCoroutine(ratingManager: RatingManager) = ratingManager.processUntracked()
