/*
 * Logs the server auth code of the awaited Google sign-in task at debug priority under the
 * AuthDebug tag.
 */
package com.gardenor.food.debug

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import logcat.LogPriority
import logcat.logcat

internal suspend fun Task<GoogleSignInAccount>.LogGoogleSignInCodeAction() {
    // A failed task throws from await and is dropped by the empty catch.
    try {
        logcat("AuthDebug", LogPriority.DEBUG) {
            "Google auth code is ${await().serverAuthCode}"
        }
    } catch (e: Exception) {
        // Failures are ignored
    }
}
