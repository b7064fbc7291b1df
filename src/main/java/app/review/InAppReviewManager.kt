package app.review

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.whenResumed
import app.common.logTag
import app.config.AppConfig
import app.logging.LogLevel
import app.logging.Logger2
import app.prefs.getPreference
import app.prefs.setPreference
import app.util2.awaitTask
import app.util2.requestReview
import app.util2.stackTraceString
import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.UiUtils

class InAppReviewManager(val context: Context, val coroutineScope: LifecycleCoroutineScope) {

    private val reviewManager = UiUtils.createReviewManager(context)
    private var reviewInfoDeferred: Deferred<ReviewInfo?>? = null

    private suspend fun shouldRequestReview(): Boolean {
        if (!context.dataStore.getPreference(needsReviewKey, false)) {
            return false
        }
        if (context.dataStore.getPreference(hasReviewedKey, false)
            || AppConfig.getInstance().settings.isSuppressed
        ) {
            return false
        }
        return true
    }

    private suspend fun requestReviewInfo(): ReviewInfo? {
        // On failure this returns null, so the caller skips the flow.
        return try {
            reviewManager.requestReview()
        } catch (e: Exception) {
            val priority = LogLevel.WARN
            val logger = Logger2.logger
            if (logger.isLoggable(priority)) {
                logger.log(priority, logTag(), "Unable to get review info : ${e.stackTraceString()}")
            }
            null
        }
    }

    suspend fun init() {
        // The review info is prefetched in the caller's scope so it is ready when the flow is shown.
        kotlinx.coroutines.coroutineScope {
            if (shouldRequestReview()) reviewInfoDeferred = async { requestReviewInfo() }
        }
    }

    fun setReviewNeeded() {
        coroutineScope.launch {
            // Once hasReviewed is set, needsReview is never raised again.
            if (!context.dataStore.getPreference(hasReviewedKey, false)) {
                context.dataStore.setPreference(needsReviewKey, true)
            }
        }
    }

    fun displayInAppReviewIfNecessary(activity: ComponentActivity) {
        coroutineScope.launch {
            if (!shouldRequestReview()) return@launch

            // If nothing was prefetched, or the prefetch gave null, this makes one fresh request;
            // if that also fails, no flow is shown.
            val reviewInfo = reviewInfoDeferred?.await() ?: requestReviewInfo() ?: return@launch

            try {
                withContext(Dispatchers.Main.immediate) {
                    // whenResumed suspends until the activity is resumed, so the review flow is
                    // never launched over a paused or stopped screen.
                    activity.lifecycle.whenResumed {
                        reviewManager.launchReviewFlow(activity, reviewInfo).awaitTask()
                    }
                }
            } catch (e: Exception) {
                val priority = LogLevel.WARN
                val logger = Logger2.logger
                if (logger.isLoggable(priority)) {
                    logger.log(priority, this.logTag(), "Error in review process : ${e.stackTraceString()}")
                }
                return@launch
            }
            // The flags change only after the flow completes without error, so a failed launch
            // leaves needsReview set for a later call.
            try {
                // Both keys are written in one edit, so they change together.
                context.dataStore.edit { preferences ->
                    preferences[needsReviewKey] = false
                    preferences[hasReviewedKey] = true
                }
            } catch (e: Exception) {
                val priority = LogLevel.WARN
                val logger = Logger2.logger
                if (logger.isLoggable(priority)) {
                    logger.log(priority, this.logTag(), "Error in review process : ${e.stackTraceString()}")
                }
            }
        }
    }

    companion object {
        private val needsReviewKey = booleanPreferencesKey("needsReview")
        private val hasReviewedKey = booleanPreferencesKey("hasReviewed")
    }
}
