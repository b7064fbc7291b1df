/*
 * Tracks how long a recipe stays open and, once a watch reaches the profile's minimum duration,
 * reports it as a "recipe_watched" Batch event with a deep link and a resized cover. The current
 * watch is kept in a DataStore, so it outlives the process. onRecipeStarted begins or continues a
 * watch, ping refreshes it, and processLastWatched judges a leftover watch by its last recorded
 * time. A mutex serializes these calls around an in-memory set of tracked ids, so each id is
 * reported at most once per manager instance.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import android.net.Uri
import com.batch.android.Batch
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.wire.recipe.RecipeWatchInfo
import app.factory.resizeUrl
import app.recipe.RecipeWatchTimeStore
import coil.size.Dimension
import coil.size.Size
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.profile.AppProfileManager
import org.eclipse.collections.impl.factory.primitive.LongSets
import ui.batchEventDataOf

class RecipeWatchTimeManager(
    private val context: Context,
    appProfileManager: AppProfileManager,
    private val clock: Clock
) {
    /**
     * A watch can be named by a loaded recipe or by id alone. An Id target stores an empty name
     * and cover, and tryTrackWatch refuses a blank name until a Recipe target supplies a title
     * through ping.
     */
    sealed interface WatchTarget {
        val id: Long
        val recipe: AbstractRecipe?
        
        data class Recipe(override val recipe: AbstractRecipe) : WatchTarget {
            override val id: Long = recipe.id
        }
        
        data class Id(override val id: Long) : WatchTarget {
            override val recipe: AbstractRecipe?
                get() = null
        }
    }

    /**
     * A stored record whose present flag is false is exposed as null, so callers treat it as no
     * watch.
     */
    private val watchInfoFlow = watchInfoStore.data.map { if (!it.present) null else it }
    private val watchDurationFlow = appProfileManager.profile.map { it.minRecipeWatchTimeForRating }
    
    private val host = "rate"
    
    // Ids of recipes whose watch has already been tracked
    private val trackedIds = LongSets.mutable.empty()
    private val mutex = Mutex()

    suspend fun isTracked(target: WatchTarget) = mutex.withLock { trackedIds.contains(target.id) }

    suspend fun onRecipeStarted(target: WatchTarget): Boolean = mutex.withLock {
        if (trackedIds.contains(target.id)) {
            return true
        }

        // There are three cases: no stored watch starts a new one; the same id refreshes it
        // through pingLocked; a different id replaces the stored watch and then tries to track the
        // old one.
        when (val cachedWatch = watchInfoFlow.firstOrNull()) {
            null -> {
                watchInfoStore.updateData { buildWatchInfo(target) }
                return false
            }
            else -> {
                val sameWatch = cachedWatch.id == target.id
                if (sameWatch) {
                    return@withLock pingLocked(target)
                } else {
                    val oldWatch = cachedWatch
                    watchInfoStore.updateData { buildWatchInfo(target) }
                    // The replaced watch is measured from its start to now. A recipe left open
                    // five minutes before another starts counts five minutes even without pings.
                    tryTrackWatchNow(oldWatch)
                    return@withLock false
                }
            }
        }
    }
    
    suspend fun ping(target: WatchTarget): Boolean = mutex.withLock { pingLocked(target) }

    // Caller must already hold the mutex
    private suspend fun pingLocked(target: WatchTarget): Boolean {
        if (trackedIds.contains(target.id)) {
            return true
        }

        val cachedWatch = watchInfoFlow.firstOrNull() ?: return false
        if (cachedWatch.id != target.id) {
            return false
        }

        val newWatch = cachedWatch.copy(
            name = target.recipe?.title ?: cachedWatch.name,
            lastWatchTime = Instant.now(clock)
        )

        // On success the stored watch is reset. Otherwise it is kept with a newer lastWatchTime,
        // and with the recipe title if the target carries one.
        val tracked = tryTrackWatchNow(newWatch)
        return if (tracked) {
            watchInfoStore.updateData { RecipeWatchInfo() }
            true
        } else {
            watchInfoStore.updateData { newWatch }
            false
        }
    }

    suspend fun processLastWatched() {
        mutex.withLock {
            val lastWatch = watchInfoFlow.firstOrNull()
            if (lastWatch?.lastWatchTime == null) {
                return@withLock
            }
            // The record is cleared before tracking, so a leftover watch is judged only once. It
            // is measured up to lastWatchTime, not now. Started 10:00 and last pinged 10:02 with a
            // three-minute minimum, it is dropped untracked.
            watchInfoStore.updateData { RecipeWatchInfo() }
            tryTrackWatch(lastWatch, lastWatch.lastWatchTime!!)
        }
    }

    private suspend fun tryTrackWatchNow(cachedWatch: RecipeWatchInfo): Boolean =
        tryTrackWatch(cachedWatch, Instant.now(clock))

    private suspend fun tryTrackWatch(
        cachedWatch: RecipeWatchInfo,
        watchTime: Instant
    ): Boolean {
        if (trackedIds.contains(cachedWatch.id)) {
            return true
        }

        // A watch with no start time or a blank name returns false and is not marked as tracked.
        val watchTimeStart = cachedWatch.watchTimeStart ?: return false
        val name = cachedWatch.name.takeIf { it.isNotBlank() } ?: return false
        val watchDuration = Duration.between(watchTimeStart, watchTime)
        val watchDelay = watchDurationFlow.first()
        
        // For example, a 90-second watch against a 60-second minimum is tracked, while 45 seconds
        // is not.
        return if (watchDuration >= watchDelay) {
            // The id is added before the event is sent, so later calls for it return true at once.
            trackedIds.add(cachedWatch.id)

            val url = Uri.Builder()
                    .scheme(context.getString(R.string.default_deeplink_scheme))
                    .authority(host)
                    .appendPath(cachedWatch.id.toString())
                    .build()

            // A blank cover sends a null image.
            val image = cachedWatch.cover.takeIf { it.isNotBlank() }?.let {
                Uri.parse(it).resizeUrl(coverImageOptions)
            }

            Batch.User.trackEvent(
                "recipe_watched",
                null,
                batchEventDataOf(
                    "name" to name,
                    "id" to cachedWatch.id,
                    "url" to url,
                    "image" to image,
                )
            )
            true
        } else {
            false
        }
    }
    
    /**
     * The start and last watch times are set to the same instant.
     */
    private fun buildWatchInfo(target: WatchTarget): RecipeWatchInfo {
        val watchTime = Instant.now(clock)
        return RecipeWatchInfo(
            present = true,
            id = target.id,
            name = target.recipe?.title.orEmpty(),
            cover = target.recipe?.photo?.url.orEmpty(),
            watchTimeStart = watchTime,
            lastWatchTime = watchTime
        )
    }

    /**
     * Looked up through RecipeWatchTimeStore on every access.
     */
    private val watchInfoStore
        get() = RecipeWatchTimeStore.getDataStore(context)

    companion object {
        // Covers are resized to 640 pixels wide, with the height left undefined.
        private val coverImageOptions = Size(Dimension.Pixels(640), Dimension.Undefined)
    }

}
