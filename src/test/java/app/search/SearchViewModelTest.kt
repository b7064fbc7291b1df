/*
 * Drives SearchViewModel through its query and selectedTab values and checks the term events, the
 * tab flags and the reset and focus signals that cancelling sends. Each collector starts with
 * CoroutineStart.UNDISPATCHED, so it subscribes before any value is sent. Idling the main looper
 * after each change runs the work queued on viewModelScope.
 */
package app.search

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Typed queries become search terms (unless a category or a restored query set them); cancelling goes back to the first tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    @Test
    fun typedQueriesBecomeTermsAndCancelResets() {
        val model = SearchViewModel()
        // take(2) ends the collection after exactly two events, so the deferred completes and can
        // be read with getCompleted.
        val terms = model.viewModelScope.async(start = CoroutineStart.UNDISPATCHED) { model.termEvents.take(2).toList() }
        model.query.value = "tarte"
        ShadowLooper.idleMainLooper()
        // The flag makes the next query, "Desserts", produce no term. The blank query after it
        // produces none either.
        model.skipNextTerm.set(true)
        model.query.value = "Desserts"
        ShadowLooper.idleMainLooper()
        model.query.value = "  "
        ShadowLooper.idleMainLooper()
        model.query.value = "quiche"
        ShadowLooper.idleMainLooper()
        // Only "tarte" and "quiche" get through, each paired with false. getCompleted throws if
        // fewer than two terms arrived.
        assertEquals(listOf("tarte" to false, "quiche" to false), terms.getCompleted())

        model.selectedTab.value = 1
        ShadowLooper.idleMainLooper()
        assertTrue(model.isSecondTab.value)
        val reset = model.viewModelScope.async(start = CoroutineStart.UNDISPATCHED) { model.resetSignals.first() }
        val focus = model.viewModelScope.async(start = CoroutineStart.UNDISPATCHED) { model.focusRequests.first() }
        // cancelSearch runs inside viewModelScope; the idle below executes it.
        model.viewModelScope.launch { cancelSearch(model) }
        ShadowLooper.idleMainLooper()
        // The focus request sent on cancel carries false.
        assertFalse(focus.getCompleted())
        assertTrue(reset.isCompleted)
        assertTrue(model.isFirstTab.value)
    }
}
