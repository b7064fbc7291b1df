/*
 * State for the timer dialog; both flows are created without replay, so values emitted before
 * collection are lost.
 */
package timer

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class TimerEndedViewModel : ViewModel() {

    val ticks = MutableSharedFlow<Long>()

    val dismissEvents = MutableSharedFlow<Unit>()

    var recipeId = -1L
    var recipeTitle: String? = null
    var current = false

    companion object
}
