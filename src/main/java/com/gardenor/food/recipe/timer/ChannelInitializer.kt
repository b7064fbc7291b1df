/*
 * For each entry in the companion's channels array, create looks up the notification channel by id
 * and, on API 26 and higher, registers it with its localized title and importance only when no
 * channel with that id exists yet. Below API 26 the lookup yields null and nothing is created.
 */
package com.gardenor.food.recipe.timer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.enki.Enki750g.R
import com.gardenor.food.util.SimpleInitializer
import app.timer.ChannelInfo
import androidx.core.app.NotificationManagerCompat

class ChannelInitializer : SimpleInitializer() {
    override fun create(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        for (channel in channels) {
            val id = channel.id
            val impl = manager
            val existing =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) impl.getNotificationChannel(id)
                else null
            // Channels already registered under the same id are skipped, so only missing ids are
            // created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && existing == null) {
                val created =
                    NotificationChannel(id, context.getString(channel.title), channel.importance)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    impl.createNotificationChannel(created)
                }
            }
        }
    }

    companion object {
        /**
         * Each entry's id is the key that create looks up. The title is a string resource resolved
         * through the context.
         */
        internal val channels =
            arrayOf(
                ChannelInfo("timer", R.string.recipe_timer_title, NotificationManager.IMPORTANCE_HIGH),
                ChannelInfo(
                    "recipe",
                    R.string.recipe_notification_channel_title,
                    NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
    }
}
