/*
 * Lets subclasses decide, per ordered broadcast, whether to stop it; a true answer sets RESULT_OK
 * and aborts delivery.
 */
package com.gardenor.food.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class AbortableReceiver : BroadcastReceiver() {
    abstract fun shouldAbort(context: Context, intent: Intent): Boolean

    final override fun onReceive(context: Context, intent: Intent) {
        // On false, the broadcast passes on untouched.
        if (shouldAbort(context, intent)) {
            resultCode = Activity.RESULT_OK
            abortBroadcast()
        }
    }
}
