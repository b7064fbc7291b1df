package app.lifecycle2

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
}
