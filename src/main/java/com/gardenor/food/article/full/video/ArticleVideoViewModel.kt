/*
 * Holds the state of the article video player: setting videoId starts a store lookup, and its
 * result feeds the resolved video source, the source type and whether rotation is allowed.
 * VideoPlayerListener writes playback, loading and mode changes back into these flows. The screen
 * reads these flows, along with the shared event flows for messages and close requests.
 */
package com.gardenor.food.article.full.video

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article2.ArticleType
import app.article2.ArticleVideoInfo
import app.paging.getDataFlowForKey
import app.player4.VideoItem
import com.dropbox.android.external.store4.Store
import com.enki.Enki750g.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class ArticleVideoViewModel constructor(
    context: Context,
    private val store: Store<Long, ArticleVideoInfo>,
) : ViewModel() {
    val playerMode = MutableStateFlow<String?>(null)
    /**
     * The listener sets this to the mode that was active before switching into "dedicated", and
     * clears it when the player leaves that mode.
     */
    var dedicatedModeBackup: String? = null
    val videoId = MutableStateFlow<Long?>(null)
    /**
     * transformLatest drops the previous store subscription whenever the id changes, and a null id
     * or an upstream error yields null.
     */
    val currentVideoInfo = videoId
        .transformLatest { emitAll(it?.let { store.getDataFlowForKey(it, true) } ?: flowOf(null)) }
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = null)

    /**
     * This is null unless the loaded info has type VIDEO and contains a video, and the source is
     * resolved with the constructor's context.
     */
    val videoInfoFlow = currentVideoInfo.map { it?.takeIf { it.type == ArticleType.VIDEO }?.video?.resolveSource(context) }
    val videoType = videoInfoFlow.map { it?.type }.distinctUntilChanged()
    /**
     * Rotation is always allowed on tablets; on other devices it is allowed only while a video
     * source exists and the player is in "dedicated" mode.
     */
    val allowOrientationChange = if (context.resources.getBoolean(R.bool.easy_is_tablet)) flowOf(true) else combine(
        videoInfoFlow,
        playerMode,
    ) { videoInfo, mode ->
        videoInfo != null && mode == "dedicated"
    }.distinctUntilChanged()

    val isVideoPlaying = MutableStateFlow(false)
    val isLoading = MutableStateFlow(false)
    val uiEvents = MutableSharedFlow<VideoItem>()

    val messages = MutableSharedFlow<String>()
    val closeRequests = MutableSharedFlow<Unit>()

    val playerListener = VideoPlayerListener(this)

    init {
        // Each change of video type clears the loading flag that the listener sets after an ad
        // completes.
        videoType.onEach { isLoading.value = false }.launchIn(viewModelScope)
    }

    var collectJob: Job? = null
}
