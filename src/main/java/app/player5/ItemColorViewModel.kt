/*
 * Exposes one VideoItem, held in the results LiveData of the base class, as display values for a
 * list row. Each text or flag is a map over results through a small Function class. The background
 * color follows the selected flag instead, which starts as false and is set from outside.
 */
package app.player5

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import app.orientation.BaseResultsViewModel
import app.player4.VideoItem
import app.time.TimeSpan
import app.ui.DurationFormatter
import com.enki.Enki750g.R

class ItemColorViewModel(
    application: Application
) : BaseResultsViewModel<VideoItem>(application) {

    val title: LiveData<String?> = results.map(TitleMapper()::apply)

    val id: LiveData<String?> = results.map(IdMapper()::apply)

    val selected: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    // Maps the selection state to a background color resource id.
    val backgroundColor: LiveData<Int> = selected.map { selected ->
        if (selected) {
            R.color.selected_item_list_background_color
        } else {
            R.color.dedicated_player_background_color
        }
    }

    val durationText: LiveData<String?> = results.map(DurationMapper()::apply)

    val checked: LiveData<Boolean> = results.map(CheckedMapper()::apply)

    private class TitleMapper : Function<VideoItem, String?> {
        override fun apply(input: VideoItem): String? {
            val videoItem = input
            return videoItem.thumbnail
        }
    }

    private class IdMapper : Function<VideoItem, String?> {
        override fun apply(input: VideoItem): String? {
            val videoItem = input
            return videoItem.title
        }
    }

    private class DurationMapper : Function<VideoItem, String?> {
        override fun apply(input: VideoItem): String? {
            // A null duration counts as 0, and the span from 0 to the duration is passed to
            // formatMinSec.
            return DurationFormatter.formatMinSec(TimeSpan.between(0, input.duration ?: 0L))
        }
    }

    private class CheckedMapper : Function<VideoItem, Boolean> {
        override fun apply(input: VideoItem): Boolean {
            return false
        }
    }
}
