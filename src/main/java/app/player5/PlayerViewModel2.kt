/*
 * Holds a player screen's UI state, such as playback flags, time labels, icons and control
 * visibility, along with one-shot command events that the view and player exchange. sourceType
 * drives the layout flags and the initial visibility of the delayed controls, and its dedicated
 * value switches the postroll label to remaining time. Hiding the controls is timed by a single
 * coroutine in viewModelScope, so a new request cancels the pending one, and the timer ends with
 * the view model.
 */
package app.player5

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.livedata.LiveEvent
import app.orientation.BaseResultsViewModel
import app.player4.VideoItem
import app.player4.VideoQuality
import app.time.TimeSpan
import app.ui.DurationFormatter
import app.ui.setValueSafely
import com.enki.Enki750g.R
import com.gardenor.core.player.model.QualitySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerViewModel2(application: Application) : BaseResultsViewModel<VideoItem>(application) {
    val sourceType = LiveEvent<String>()

    /**
     * Each flag compares sourceType with one literal, so an unrecognised type leaves all three
     * false.
     */
    val isEmbed = sourceType.map { it == "embed" }

    val isPip = sourceType.map { it == "pip" }

    val isDedicated = sourceType.map { it == "dedicated" }

    var hideJob: Job? = null
        private set

    /**
     * A missing subtitle becomes empty text, so the title then ends with a trailing space.
     */
    val titleText = results.map { item -> "${item.title} ${item.subTitle.orEmpty()}" }.map { it }

    val playRequests = LiveEvent<Unit>()
    val seekRequests = LiveEvent<Double>()
    val controlsVisible = MutableLiveData<Boolean>()
    val qualitySelection = LiveEvent<Pair<List<QualitySource>, VideoQuality>>()

    val pauseRequests = LiveEvent<Unit>()
    val hideRequests = LiveEvent<Unit>()
    val nextRequests = LiveEvent<Unit>()
    val overlayClickEvent = LiveEvent<Unit>()

    fun hideControlsWithDefaultDelay() = hideControlsAfterDelay(3000L)

    /**
     * Cancelling first keeps only the latest timer alive. After delayMs on the main thread it
     * writes false to controlsVisibleAfterDelay, not to controlsVisible.
     */
    fun hideControlsAfterDelay(delayMs: Long) {
        hideJob?.cancel()
        hideJob = viewModelScope.launch(Dispatchers.Main) {
            delay(delayMs)
            // A later sourceType emission recomputes this LiveData and overwrites the false
            // written here.
            controlsVisibleAfterDelay.value = false
        }
    }

    fun emitControlsEvent() {
        hideRequests.value = Unit
    }

    val mutedState = LiveEvent<Boolean>().apply { value = false }

    fun toggleMute(value: Boolean? = null) {
        // An explicit value wins; otherwise the current state flips, so false becomes true, and a
        // null state stays null.
        mutedState.value = value ?: mutedState.value?.not()
    }


    val playingState = LiveEvent<Boolean>().apply { value = false }

    val controlsShown = MutableLiveData<Boolean>()

    var controlsAutoHide = false

    fun stopPlayback() {
        // Clears auto-hide before dropping the current item.
        controlsAutoHide = false
        currentItem.setValueSafely(null)
    }

    val currentItem = LiveEvent<VideoItem?>()

    val previousRequests = LiveEvent<Unit>()
    val reloadRequests = LiveEvent<Unit>()

    val loading = MutableLiveData<Boolean>()

    var currentQuality = VideoQuality.DEFAULT

    var isSeeking = false


    val positionMs = MutableLiveData<Long>()
    /**
     * Formats the span from 0 to the position as minutes and seconds.
     */
    val positionLabel = positionMs.map { timeMs ->
        DurationFormatter.formatMinSec(TimeSpan.between(0, timeMs))
    }

    val durationMs = MutableLiveData<Long>()
    /**
     * The leading " / " lets the view print this label directly after positionLabel.
     */
    val durationLabel = durationMs.map { timeMs ->
        " / ${DurationFormatter.formatMinSec(TimeSpan.between(0, timeMs))}"
    }

    val muteIcon = mutedState.map { muted ->
        @DrawableRes val iconRes: Int = when (muted) {
            true -> R.drawable.ic_muted
            else -> R.drawable.ic_volume
        }
        ContextCompat.getDrawable(getApplication<Application>(), iconRes)
    }

    val playPauseIcon: LiveData<Drawable?> = playingState.map {
        @DrawableRes
        val iconRes = when (playingState.value) {
            true -> R.drawable.ic_pause
            else -> R.drawable.ic_play
        }
        ContextCompat.getDrawable(getApplication<Application>(), iconRes)
    }

    val itemSubtitle = currentItem.map { item -> item?.thumbnail }

    @StringRes val postrollTitleRes = R.string.default_postroll_title

    // The dedicated player shows the remaining time instead of the elapsed one
    val remainingLabel = positionMs.map {
        // Example: in dedicated mode with a duration of 60000 and a position of 15000 the argument
        // is 45000. With no duration yet it falls back to the position and gives 0. The number is
        // passed to the format string in milliseconds.
        val time = if (sourceType.value == "dedicated") {
            val duration = durationMs.value ?: it
            duration - it
        } else it
        getApplication<Application>().getString(postrollTitleRes, time)
    }

    val itemId = currentItem.map { it?.title }

    // Kept mutable so that the delayed hide can reset it
    @Suppress("UNCHECKED_CAST")
    val controlsVisibleAfterDelay = sourceType.map { it == "dedicated" } as MutableLiveData<Boolean>


    val fullscreen = MutableLiveData<Boolean>()

    val fullscreenRequested = MutableLiveData<Boolean>()

    fun setControlsShown(shown: Boolean) {
        controlsShown.value = shown
        // Showing the controls always clears a pending fullscreen request, while hiding them
        // leaves the request as it is.
        if (shown) fullscreenRequested.value = false
    }

    val live = MutableLiveData<Boolean>()
}
