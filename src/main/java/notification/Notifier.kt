package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app's notifications as the user allows them.
 */
class Notifier(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun isEnabled(): Boolean = manager.areNotificationsEnabled()
}
