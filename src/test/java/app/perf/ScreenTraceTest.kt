/*
 * Checks the performance traces kept by ScreenTrace entries. APP_START must return its running
 * trace when started again and keep the attributes and metrics set on it. HOME must hand out a new
 * trace on each start and treat a stop with no running trace as a no-op. Firebase is started
 * before each test so traces can be created.
 */
package app.perf

import android.app.Application
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTraceTest {
    @Before
    fun startFirebase() {
        // The manifest's Firebase provider, as the system starts it before the application runs.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
    }

    @Test
    fun appStartTraceRunsFromStartToStopWithItsMetric() {
        // The block sets an attribute on the new trace before it is returned.
        val trace = ScreenTrace.APP_START.startTrace { putAttribute("Source", "test") }
        assertEquals("APP_START", trace.name)
        // A second start of a trace that warns returns the running one.
        assertSame(trace, ScreenTrace.APP_START.start())

        // The metric is put on the trace before it stops. It can still be read from the same
        // object afterwards.
        ScreenTrace.APP_START.stopTrace { putMetric("Full_Start_Time", 1200) }
        assertEquals(1200, trace.getLongMetric("Full_Start_Time"))
        assertEquals("test", trace.getAttribute("Source"))
        // Stopping clears the entry's running trace, so the next start creates a new one.
        assertNull(ScreenTrace.APP_START.trace)
    }

    @Test
    fun otherTracesAreReplacedOnRestartAndUseTheirOwnName() {
        val first = ScreenTrace.HOME.start()
        val second = ScreenTrace.HOME.start()
        assertNotSame(first, second)
        // The trace's name is "HOME_PAGE", not the entry's own name.
        assertEquals("HOME_PAGE", second.name)
        ScreenTrace.HOME.stop()
        // Stopping without a running trace does nothing.
        ScreenTrace.HOME.stop { throw AssertionError("no trace to stop") }
    }
}
