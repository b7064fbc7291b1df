/*
 * Derives ad overlay states from the loaded VideoItem and from inputs that the view sets. The
 * item's title and subtitle each switchMap onto hasAd, so each outcome is rebuilt when either the
 * item or the flag changes. hasAd, timeMs and sourceId start empty, so anything built on them
 * emits nothing until they are set.
 */
package app.player5

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.livedata.LiveEvent
import app.orientation.BaseResultsViewModel
import app.player4.VideoItem
import app.result.Outcome

class AdChoicesViewModel(application: Application) : BaseResultsViewModel<VideoItem>(application) {

    val subtitle = results.map { it.title }
    private val videoSubTitle = results.map { it.subTitle }

    val hasAd = MutableLiveData<Boolean>()

    val adChoices = subtitle.switchMap {
        hasAd.map { hasAd ->
            if (hasAd) {
                // With an ad, the choices carry no text arguments; without one, the Failure
                // carries the item's title.
                Outcome.Success(arrayOf(), true)
            } else {
                Outcome.Failure(it)
            }
        }
    }

    val adLabel = videoSubTitle.switchMap {
        hasAd.map { hasAd ->
            if (hasAd) {
                Outcome.Idle.INSTANCE
            } else {
                Outcome.Failure(it)
            }
        }
    }

    val adChoiceIndex = hasAd.map { hasAd ->
        if (hasAd) {
            2
        } else {
            1
        }
    }

    val progress = MutableLiveData<Int?>(null)

    val timeMs = MutableLiveData<Long>()

    val sourceId = MutableLiveData<String>()

    /**
     * Example: sourceId "a" and timeMs 1500 give Success(["1500", "a"], false), while a null
     * sourceId gives Idle whatever the time.
     */
    val adTimeLabel = sourceId.switchMap { sourceId -> timeMs.map { timeMs -> if (sourceId == null) Outcome.Idle.INSTANCE else Outcome.Success(arrayOf(timeMs.toString(), sourceId), false) } }

    val playRequests = LiveEvent<Unit>()
    val skipRequests = LiveEvent<Unit>()
}
