/*
 * Backs a single-video player screen. It seeds a state flow with the item from saved state, then
 * loads it from the repository if it is not yet a full version. Full versions are mapped into
 * playback info. The loading flag stays true until a full version is present and the player has
 * reported starting. The inner listener turns player callbacks into state changes and into pause
 * and UI events.
 */
package com.gardenor.food.player

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.ads.AdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.FullVersion
import com.gardenor.food.model.VideoEntity
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.util.AppUtils.getRequired
import androidx.lifecycle.viewModelScope
import app.adapters.emitUnit
import app.adapters.emitUnitInViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.player4.VideoItem
import app.player.VideoEntityRepository
import app.player.VideoPlaybackTracker

@SuppressLint("StaticFieldLeak")
class PlayerViewModel(
    val context: Context,
    val store: VideoEntityRepository,
    stateHandle: SavedStateHandle,
    val adManager: AdManager
) : ViewModel() {
    val info = stateHandle.getRequired<ItemInfo.Single<out VideoEntity>>("info")
    val type = stateHandle.getRequired<String>("type")

    // 1 when opened from the videos tab, 2 otherwise
    val navOriginCode: Int

    val currentVideo = MutableStateFlow<VideoEntity?>(info.item)
    /**
     * Non-full entities are dropped, so this emits nothing until the repository result replaces a
     * partial item; navOriginCode is read only when a value is mapped during collection.
     */
    val mappedVideos = currentVideo.filterNotNull().filter { it is FullVersion<*> }.map { VideoInfo.create(context, it, navOriginCode, adManager) }
    val videoTypes = mappedVideos.map { it?.video?.type }
    val playerStarted = MutableStateFlow(false)
    /**
     * Eager sharing keeps this current without collectors; for example, a full version with
     * started false still reads true.
     */
    val loading = combine(currentVideo, playerStarted) { video, started -> video !is FullVersion<*> || !started }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val pauseSignals = MutableSharedFlow<Unit>()
    val uiEvents = MutableSharedFlow<VideoItem>()
    val playerEventsListener: PlayerEventsListener

    init {
        val navOrigin = stateHandle.getRequired<String>("nav_origin")
        navOriginCode = if (navOrigin == "Videos") 1 else 2
        playerEventsListener = PlayerEventsListener(navOrigin)
        viewModelScope.launch {
            // The repository is queried only when the saved item is not already a full version.
            if (currentVideo.value !is FullVersion<*>)
                currentVideo.value = store.getItem(info.id, type)
            if (currentVideo.value?.video == null) {
                // With no replay, an emit made before anyone subscribes would be lost, so this
                // suspends until a collector exists.
                pauseSignals.subscriptionCount.first { it > 0 }
                pauseSignals.emitUnit()
            }
        }
    }

    inner class PlayerEventsListener(navOrigin: String) : VideoPlaybackTracker("dedicated", navOrigin) {

        /**
         * A null current entity yields the text "null-null".
         */
        override fun getRelatedEntity(): String = "${currentVideo.value?.id}-${currentVideo.value?.title}"

        override fun getPlayingLength(): String? {
            return currentVideo.value?.video?.duration?.toString()
        }

        override fun getPlayingTitle(): String {
            val video = currentVideo.value?.video
            return "${video?.id}-${video?.title}"
        }

        override fun onPlaybackStarted() {
            // Any of these start callbacks clears loading once a full version is also present.
            playerStarted.value = true
        }

        override fun onVideoPlay() {
            super.onVideoPlay()
            playerStarted.value = true
        }

        override fun onResumed() {
            super.onResumed()
            playerStarted.value = true
        }

        override fun onStopped() {
        }

        override fun onModeChanged(mode: String) {
            playerType = mode
            // Only the "hidden" mode sends a pause signal; other modes only update playerType.
            if (mode == "hidden") {
                pauseSignals.emitUnitInViewModel(this@PlayerViewModel)
            }
        }

        override fun onPlayerReady() {
            viewModelScope.launch {
                // Suspends until the first full version is mapped; a null mapping ends this launch
                // without emitting.
                val first = mappedVideos.firstOrNull() ?: return@launch
                uiEvents.emit(first.toPlaybackInfo())
                setVideo(first.video)
            }
        }
    }
}
