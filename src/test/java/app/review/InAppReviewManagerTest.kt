/*
 * Drives InAppReviewManager against the preferences DataStore of a Robolectric activity. It marks
 * a review as needed, then tries to show it where the review service fails, and also checks that a
 * given review blocks new requests. The test reads the flags itself through the same keys. The
 * stored helper polls the store while idling the main looper, so the manager's asynchronous writes
 * land before the assertions.
 */
package app.review

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * With no Play Store on the device the review service fails: no review flow shows, and the review
 * stays due for a later start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppReviewManagerTest {
    /**
     * These key names must match the ones the manager writes, since the test reads the values
     * directly.
     */
    private val needsReview = booleanPreferencesKey("needsReview")
    private val hasReviewed = booleanPreferencesKey("hasReviewed")
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val manager = InAppReviewManager(activity.applicationContext, activity.lifecycleScope)

    /** The manager's work runs on the main looper and the store's thread: let both settle. */
    private fun stored(until: (Preferences) -> Boolean = { false }): Preferences {
        var preferences = runBlocking { activity.dataStore.data.first() }
        // Up to 100 rounds of idling and a 10 ms sleep give pending work about a second. Once
        // until holds, the remaining rounds do nothing. With the default until the loop always
        // runs all 100 rounds, which waits for writes no one signals.
        repeat(100) {
            if (!until(preferences)) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
                preferences = runBlocking { activity.dataStore.data.first() }
            }
        }
        return preferences
    }

    @Test
    fun aFailedReviewRequestLeavesTheReviewDue() {
        // Starts from an empty store, so no flag stored earlier changes the outcome.
        runBlocking { activity.dataStore.edit { it.clear() } }
        manager.setReviewNeeded()
        assertEquals(true, stored { it[needsReview] == true }[needsReview])

        // The review coroutine is set up before the display is asked for.
        launcher.offMain { initReviewCoroutine(manager) }
        manager.displayInAppReviewIfNecessary(activity)

        // The full wait lets the failed review request finish before its effect on the store is
        // read.
        val after = stored()
        assertEquals(true, after[needsReview])
        assertEquals(null, after[hasReviewed])
    }

    @Test
    fun aReviewIsNeverAskedForAgainOnceGiven() {
        runBlocking { activity.dataStore.edit { it.clear(); it[hasReviewed] = true } }
        manager.setReviewNeeded()
        // With hasReviewed already true, setReviewNeeded writes nothing: the key stays absent, not
        // false.
        assertEquals(null, stored()[needsReview])
    }
}
