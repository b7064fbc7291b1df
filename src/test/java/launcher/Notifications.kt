package launcher

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.service.notification.StatusBarNotification
import org.robolectric.Shadows.shadowOf

/**
 * The phone's notification shade: the notifications that the app has posted (Robolectric's
 * notification manager holds them), printed and pressed as a user does.
 */
class Notifications(private val app: Application) {
    private val manager = app.getSystemService(NotificationManager::class.java)!!

    /** The posted notifications, newest first. */
    private fun posted(): List<StatusBarNotification> = manager.activeNotifications.sortedByDescending { it.postTime }

    /** Prints each posted notification: its title, its text and the titles of its actions. */
    fun print() {
        val posted = posted().takeIf { it.isNotEmpty() } ?: return
        println("Notifications:")
        posted.forEach { shown ->
            val extras = shown.notification.extras
            val texts = listOfNotNull(extras.getCharSequence(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT))
            println("  " + (texts.map { "\"$it\"" } + shown.notification.actions.orEmpty().map { "[${it.title}]" }).joinToString(" "))
        }
    }

    /**
     * Presses `!action`, that action of the newest notification that has it, or `!` alone, the
     * newest notification itself (which goes once tapped when it auto-cancels), as the shade does:
     * its PendingIntent is sent; false when no notification posted has it.
     */
    fun press(entry: String): Boolean {
        val action = entry.removePrefix("!")
        val (shown, intent) = posted().firstNotNullOfOrNull { shown ->
            val notification = shown.notification
            (if (action.isEmpty()) notification.contentIntent else notification.actions.orEmpty().firstOrNull { it.title.toString() == action }?.actionIntent)
                ?.let { shown to it }
        } ?: return false
        send(intent)
        if (action.isEmpty() && shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        return true
    }

    /**
     * Sends [intent] as the system does for the shade: an activity's starts in a new task, not for
     * a result (Robolectric's send of an activity's would log it as started for a result).
     */
    private fun send(intent: PendingIntent) {
        val pending = shadowOf(intent)
        if (pending.isActivity) pending.savedIntents.forEach(app::startActivity) else intent.send()
    }
}
