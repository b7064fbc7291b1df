/*
 * Tests three flow helpers. The first is SavedStateHandle.getMutableStateFlow, which syncs both
 * ways through coroutines on the main dispatcher. The second is anyTrueStateFlow, which ORs state
 * flows. The third is awaitValue, which suspends until a flow holds true.
 */
package flowutil

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoroutineFlowsTest {

    /**
     * Main-dispatcher coroutines run only when the Robolectric main looper is idled, so each sync
     * step needs this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun mutableStateFlowAndSavedStateStayInStep() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val handle = SavedStateHandle(mapOf("query" to "soupe"))
        // "" is only the fallback; the handle already holds "soupe".
        val flow = handle.getMutableStateFlow(scope, "query", "")
        // A saved value wins over the initial one.
        assertEquals("soupe", flow.value)
        flow.value = "tarte"
        idle()
        assertEquals("tarte", handle.get<String>("query"))
        handle["query"] = "gratin"
        idle()
        assertEquals("gratin", flow.value)
        // Stops the sync coroutines so they do not outlive the test.
        scope.cancel()
    }

    @Test
    fun anyTrueFollowsItsFlowsAndAwaitValueWaitsForTrue() = runBlocking {
        val a = MutableStateFlow(false)
        val b = MutableStateFlow(false)
        val any = anyTrueStateFlow(this, a, b)
        val waiting = async { a.awaitValue() }
        // Lets the async and anyTrueStateFlow's collectors start before their initial false values
        // are checked.
        yield()
        assertFalse(any.value)
        assertFalse(waiting.isCompleted)
        b.value = true
        // Waits, with a bound of one second, for the combined flow to take up b's change.
        withTimeout(1000) { any.first { it } }
        assertTrue(any.value)
        // b becoming true does not release an awaitValue() on a.
        assertFalse(waiting.isCompleted)
        a.value = true
        waiting.await()
        // The collectors behind anyTrueStateFlow never finish, and runBlocking would otherwise
        // wait on them forever.
        coroutineContext.cancelChildren()
    }
}
