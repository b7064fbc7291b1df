package poll

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import android.content.Context

/**
 * What the poll rows of the recipe page report: an answer to a yes/no step, the e-mail typed on the
 * closing row, and the close button.
 */
interface PollListener {
    fun onPollChoice(choice: Boolean)
    fun onPollEmailSubmitted(email: String)
    fun closePoll()
}

/**
 * The store of the polls already answered or closed.
 */
val Context.pollDataStore: DataStore<Preferences> by preferencesDataStore("poll")
