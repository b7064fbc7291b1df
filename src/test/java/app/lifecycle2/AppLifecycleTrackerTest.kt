package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLifecycleTrackerTest {

    /** The tracker follows the activity in front, which the push consent listener hands to Batch. */
    @Test
    fun tracksTheStartedActivityUntilItStops() {
        val tracker = AppLifecycleTracker.getInstance(ApplicationProvider.getApplicationContext())
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), tracker.lastActivity)

        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(second.get(), tracker.lastActivity)
        // The first one stopping leaves the newer one in place.
        first.pause().stop()
        assertSame(second.get(), tracker.lastActivity)
        second.pause().stop()
        assertNull(tracker.lastActivity)
    }

    /** A listener added to the tracker hears the app hide in the background, then show again. */
    @Test
    fun tellsAnAddedListenerOfBackgroundAndReturn() {
        val tracker = AppLifecycleTracker.getInstance(ApplicationProvider.getApplicationContext())
        val calls = mutableListOf<String>()
        tracker.addListener(object : StateListener {
            override fun onHide() { calls += "hide" }
            override fun onShow() { calls += "show" }
        })
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("hide"), calls)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(listOf("hide", "show"), calls)
    }
}
