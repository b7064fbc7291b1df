/*
 * Decides when to ask the user for a Play in-app review and shows that review flow. Two flags kept
 * in the "review" DataStore drive it. setReviewNeeded marks a review as needed, and a completed
 * flow clears that need and records a review. init may prefetch the ReviewInfo into a Deferred,
 * which displayInAppReviewIfNecessary awaits. If nothing was prefetched, it requests the info
 * afresh.
 */
package app.review

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.whenResumed
import app.config.AppConfig
import au.preferenceFlow
import au.savePreference
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/** The review flags, kept across starts. */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore("review")

/** Started with the app: prefetches the review info when a review is due. */
suspend fun initReviewCoroutine(manager: InAppReviewManager) = manager.init()

class InAppReviewManager(val context: Context, val coroutineScope: LifecycleCoroutineScope) {

    private val reviewManager = ReviewManagerFactory.create(context)
    // Stays null unless init found a review due, and holds null if that prefetch failed.
    private var reviewInfoDeferred: Deferred<ReviewInfo?>? = null

    private suspend fun shouldRequestReview(): Boolean {
        // Only the current flag values are read, and a missing key counts as false, so nothing is
        // asked until setReviewNeeded has run.
        if (!preferenceFlow(context.dataStore, needsReviewKey, false).first()) {
            return false
        }
        // Either a recorded review or the config's isSuppressed setting vetoes a review that is
        // needed.
        if (preferenceFlow(context.dataStore, hasReviewedKey, false).first()
            || AppConfig.getInstance().settings.isSuppressed
        ) {
            return false
        }
        return true
    }

    private suspend fun requestReviewInfo(): ReviewInfo? {
        // Any failure is logged and turned into null, so callers simply skip the review.
        return try {
            reviewManager.requestReviewFlow().await()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to get review info : ${e.asLog()}" }
            null
        }
    }

    suspend fun init() {
        // The review info is prefetched in the caller's scope so it is ready when the flow is shown.
        kotlinx.coroutines.coroutineScope {
            // coroutineScope waits for its children, so init returns only after the prefetch has
            // finished.
            if (shouldRequestReview()) reviewInfoDeferred = async { requestReviewInfo() }
        }
    }

    fun setReviewNeeded() {
        coroutineScope.launch {
            // Once a review has been recorded, the need flag is never set again.
            if (!preferenceFlow(context.dataStore, hasReviewedKey, false).first()) {
                context.dataStore.savePreference(needsReviewKey, true)
            }
        }
    }

    fun displayInAppReviewIfNecessary(activity: ComponentActivity) {
        coroutineScope.launch {
            if (!shouldRequestReview()) return@launch

            // A null prefetch triggers one fresh request, and if that also fails nothing is shown.
            val reviewInfo = reviewInfoDeferred?.await() ?: requestReviewInfo() ?: return@launch

            try {
                withContext(Dispatchers.Main.immediate) {
                    // Suspends until the activity is resumed, so the flow is launched only in the
                    // foreground.
                    activity.lifecycle.whenResumed {
                        reviewManager.launchReviewFlow(activity, reviewInfo).await()
                    }
                }
            } catch (e: Exception) {
                logcat(LogPriority.WARN) { "Error in review process : ${e.asLog()}" }
                // Leaving the flags unchanged lets a later call try again.
                return@launch
            }
            try {
                // Both flags change in one edit, and a completed flow counts as reviewed.
                context.dataStore.edit { preferences ->
                    preferences[needsReviewKey] = false
                    preferences[hasReviewedKey] = true
                }
            } catch (e: Exception) {
                logcat(LogPriority.WARN) { "Error in review process : ${e.asLog()}" }
            }
        }
    }

    companion object {
        private val needsReviewKey = booleanPreferencesKey("needsReview")
        private val hasReviewedKey = booleanPreferencesKey("hasReviewed")
    }
}
