/*
 * Backs a recipe display screen by holding the shown recipe in recipeState, from which the title,
 * orientation permission, favorite flag and swipe analytics are derived. It also drives a video
 * player through shared event flows. setPlayerMode and playVideo emit mode and video info straight
 * away only when the player has reported ready; otherwise they queue lazy tasks in pendingTasks,
 * which onPlayerReady drains. Switching to a new player type resets readiness, so later emissions
 * queue again until that player reports ready.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adapters.emitUnitInViewModel
import app.favorite.FavoriteManager
import app.perf.ScreenTrace
import app.player.VideoPlaybackTracker
import app.player4.VideoItem
import premium.PremiumManager
import app.recipe.RecipeTimeTracker
import app.recipe.TimerViewModelBase
import app.util2.isAvailable
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.AppUtils.getRequired
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import java.util.concurrent.atomic.AtomicBoolean

class BaseRecipeDisplayViewModel(context: Context, val favoriteManager: FavoriteManager, timerManager: TimerManager, handle: SavedStateHandle, premiumManager: PremiumManager, private val timeTracker: RecipeTimeTracker) : TimerViewModelBase(timerManager) {

    companion object {
        private const val PARAM_INFO = "info"
    }

    /**
     * Read from the saved-state ItemInfo, so a missing entry fails on construction; the cast
     * requires its source to be a RecipeSource, which later tags swipe analytics and timer
     * RecipeInfo.
     */
    val source = handle.getRequired<ItemInfo<*>>(PARAM_INFO).source as RecipeSource

    init {
        handle.getRequired<ItemInfo<*>>(PARAM_INFO).title
    }

    val recipeState = MutableStateFlow<AbstractRecipe?>(null)
    private val modeState = MutableStateFlow<String?>(null)
    val favoriteState = MutableStateFlow(false)

    // Mode that was active before switching to the dedicated player
    var previousMode: String? = null

    val titleFlow: Flow<String?> = ToTitle(recipeState)
    /**
     * On tablets rotation is always allowed; elsewhere only while a non-null, available recipe is
     * shown and the player mode is "dedicated".
     */
    val orientationChangeAllowed: Flow<Boolean> = if (context.resources.getBoolean(R.bool.easy_is_tablet)) flowOf(true) else combine(recipeState.toAvailability(), modeState) { isAvailable, mode -> isAvailable && mode == "dedicated" }.distinctUntilChanged()

    val videoState = MutableStateFlow<Video.PlayerType?>(null)
    val videoPlayed = Any()
    val videoPlayedState = MutableStateFlow(false)
    val progressState = MutableStateFlow(0f)

    val playbackEvents = MutableSharedFlow<Unit>()
    private val playerReady = AtomicBoolean(false)

    /**
     * Lazily started emissions waiting for the player; filled by setPlayerMode and playVideo while
     * playerReady is false, and emptied in order by onPlayerReady.
     */
    private val pendingTasks = ArrayDeque<Deferred<*>>()
    val playerEventsListener = object : VideoPlaybackTracker("embed", "Recipe_Page") {

        override fun onSeeking() {
            videoPlayedState.value = true
        }

        override fun onVideoPlay() {
            super.onVideoPlay()
            videoPlayedState.value = true
        }

        override fun onError() {
            super.onError()
            videoPlayedState.value = true
        }

        override fun getRelatedEntity(): String = "${getRecipe()?.id}-${getRecipe()?.title}"

        override fun getPlayingTitle(): String = "${getRecipe()?.video?.id}-${getRecipe()?.video?.title}"

        override fun getPlayingLength(): String? = getRecipe()?.video?.duration?.toString()

        // Sets playerReady first so that later setPlayerMode and playVideo calls emit directly
        // instead of queueing, then emits releaseEvents and takes each queued task from the front
        // until the queue is empty.
        override fun onPlayerReady() {
            playerReady.set(true)
            releaseEvents.emitUnitInViewModel(this@BaseRecipeDisplayViewModel)
            // Starts the lazily queued tasks
            var task: Deferred<*>? = null
            while (true) {
                task = pendingTasks.removeFirstOrNull()
                if (task == null) return
                viewModelScope.launch {
                    task?.await()
                }
            }
        }

        override fun onFullscreenExited() {
        }

        // The player type is updated only for a non-null mode. previousMode is recorded only on
        // entering "dedicated": "embed" then "dedicated" stores "embed", "dedicated" again keeps
        // it, and any other mode clears it.
        override fun onSourceChanged(mode: String?) {
            if (mode != null) playerType = mode
            if (modeState.value != "dedicated"
                && mode == "dedicated"
            ) {
                previousMode = modeState.value
            } else if (mode != "dedicated") {
                previousMode = null
            }

            modeState.value = mode
        }

    }

    override val durationSeconds: Long?
        get() = getRecipe()?.id

    override val recipeInfo: TimerConfigurationViewModel.RecipeInfo?
        get() = getRecipe()?.run { TimerConfigurationViewModel.RecipeInfo(this, source) }

    private var recipeJob: Job? = null

    init {
        viewModelScope.launch {
            val scope = this
            launch {
                recipeState.collect {
                    // Each new recipe cancels the previous favorite observation, so favoriteState
                    // follows only the current recipe's id.
                    recipeJob?.cancel()
                    if (it == null) {
                        favoriteState.value = false
                    } else recipeJob = scope.launch {
                        favoriteManager.observeFavorite(it.id).collect(favoriteState)
                    }
                }
            }
            var old: AbstractRecipe? = null
            launch {
                // Only Recipe instances are counted: the first one only sets old, and each later,
                // different Recipe sends a Recipe_Swipe event tagged with the source.
                recipeState.filterIsInstance<Recipe>().collect {
                    if (old != null && old != it) {
                        Analytics
                                .event("Recipe_Swipe")
                                .addAll(it.toAnalyticsBundle())
                                .addString("Recipe_from", source.tag)
                                .send()
                    }
                    old = it
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the time tracker's job and drops its tracked info and the screen trace, so none of
        // them outlive this screen.
        timeTracker.launchJob?.cancel()
        timeTracker.launchJob = null
        timeTracker.trackedInfo = null

        ScreenTrace.RECIPE.trace = null
    }

    fun getRecipe(): AbstractRecipe? = recipeState.value

    /**
     * Maps each recipe state to its title, emitting null while no recipe is set.
     */
    private class ToTitle(private val recipeState: MutableStateFlow<AbstractRecipe?>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            recipeState.collect {
                collector.emit(it?.title)
            }
        }
    }

    /**
     * Emits true only for a non-null recipe that isAvailable reports available.
     */
    private class AvailabilityFlow(private val recipeState: MutableStateFlow<AbstractRecipe?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            recipeState.collect {
                collector.emit(it != null && it.isAvailable())
            }
        }
    }

    private fun MutableStateFlow<AbstractRecipe?>.toAvailability() = AvailabilityFlow(this)

    /**
     * The check runs inside the launched coroutine, so readiness is read when it runs. A LAZY
     * async does not emit until something starts or awaits it.
     */
    fun setPlayerMode(mode: String) {
        // Queued until the player is ready
        viewModelScope.launch {
            if (playerReady.get()) {
                modeEvents.emit(mode)
            } else pendingTasks.addLast(async(start = CoroutineStart.LAZY) {
                modeEvents.emit(mode)
            })
        }
    }

    /**
     * The page's video: its type picks the player (a new player is not ready yet), and it plays
     * once the player is ready, as setPlayerMode's modes do.
     */
    fun playVideo(info: VideoInfo?) {
        // A type change, including to or from null, means a new player will be built. Readiness is
        // cleared first, so the info below waits for that player: with videoState null and a typed
        // video, the info is queued until onPlayerReady.
        if (info?.video?.type != videoState.value) {
            playerReady.set(false)
            videoState.value = info?.video?.type
        }
        viewModelScope.launch {
            if (playerReady.get()) {
                infoEvents.emit(info?.toPlaybackInfo())
            } else pendingTasks.addLast(async(start = CoroutineStart.LAZY) {
                infoEvents.emit(info?.toPlaybackInfo())
            })
        }
    }

    /**
     * These shared flows have no replay or buffer, so an emission reaches only collectors
     * subscribed at that moment; mode and video info therefore wait for player readiness.
     */
    val recipeEvents = MutableSharedFlow<AbstractRecipe>()

    val infoEvents = MutableSharedFlow<VideoItem?>()

    val modeEvents = MutableSharedFlow<String>()
    val readyEvents = MutableSharedFlow<Unit>()
    val endEvents = MutableSharedFlow<Unit>()
    val errorEvents = MutableSharedFlow<Unit>()

    val releaseEvents = MutableSharedFlow<Unit>()

}
