/*
 * Fetches a Firebase installation token and shares it as plain text through a chooser, logging any
 * failure at warning priority.
 */
package com.gardenor.food.debug

import android.content.Context
import android.content.Intent
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

internal suspend fun CoroutineScope.ShareInstallIdAction(context: Context) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        // Passing true forces a token refresh instead of using a cached one, and await suspends
        // until it completes.
        val token = FirebaseInstallations.getInstance().getToken(true).await().token
        context.startActivity(Intent.createChooser(intent.putExtra(Intent.EXTRA_TEXT, token).setType("text/plain"), "Firebase Install ID"))
    } catch (e: Exception) {
        logcat(LogPriority.WARN) {
            val message = ""
            if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
        }
    }
}
