/*
 * Handles the broadcast sent after a target is picked in a share chooser. On API 22 and later it
 * logs the chosen component when one is present and then enqueues tagging work; on older levels it
 * does nothing.
 */
package com.gardenor.food.util

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.compat.getParcelableExtraCompat
import logcat.LogPriority
import logcat.logcat
import app.tagging.TaggingWorkScheduler

class ShareBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The chosen component may be absent, and then only the log line is skipped; tagging
            // is enqueued either way.
            val chosen = intent?.getParcelableExtraCompat(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
            if (chosen != null) {
                // The message is built only when debug logging is on.
                logcat(LogPriority.DEBUG) { "Share via ${chosen.toShortString()}" }
            }
            TaggingWorkScheduler.enqueueTagging(context)
        }
    }
}
