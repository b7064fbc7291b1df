package broadcast

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.gardenor.food.util.AbortableReceiver

/** The timer's end, which TimerWorker sends when a timer is over. */
const val ACTION_TIMER_END = "com.gardenor.food.TIMER_END"

/**
 * Registers [receiver] for the timer's end, an ordered broadcast: receivers of higher [priority]
 * get it first, and one that aborts it keeps it from the others and from the end notification.
 */
fun Context.registerAbortableReceiver(receiver: AbortableReceiver, priority: Int) {
    val filter = IntentFilter(ACTION_TIMER_END).apply { this.priority = priority }
    ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
}
