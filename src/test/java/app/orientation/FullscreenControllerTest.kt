/*
 * Checks how FullscreenController sets the activity's requested orientation as fullscreen is
 * turned on and off. The test also checks how its orientation listener later unlocks rotation. An
 * empty subclass over a FragmentActivity is driven through the fullscreen property. Angles are fed
 * straight to the listener, and the main looper is idled for 300 ms so that what the listener
 * schedules can run. The system auto-rotate setting decides whether turning the device releases
 * the lock.
 */
package app.orientation

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullscreenControllerTest {

    @Test
    fun fullscreenLocksLandscapeUntilTheDeviceIsTurned() {
        // Activities get a display, as on a phone (FullscreenController reads it).
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An empty subclass is enough, since the test only uses the controller's own members.
        val controller = object : FullscreenController(activity, 0) {}

        controller.fullscreen = true
        assertTrue(controller.fullscreen)
        // Entering fullscreen locks landscape while still following the sensor between the two
        // landscape sides.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // Auto-rotate off: holding the device sideways changes nothing.
        Settings.System.putInt(activity.contentResolver, "accelerometer_rotation", 0)
        // 90 degrees is the device held sideways.
        controller.orientationListener.onOrientationChanged(90)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // Auto-rotate on: once the device is sideways, rotation goes back to the sensor.
        Settings.System.putInt(activity.contentResolver, "accelerometer_rotation", 1)
        controller.orientationListener.onOrientationChanged(90)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // With auto-rotate on, a sideways angle releases the landscape lock back to the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)

        controller.fullscreen = false
        // Leaving fullscreen locks portrait right away, without waiting on the listener.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun aDeviceLyingFlatKeepsPortraitUntilItIsHeldUpright() {
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = object : FullscreenController(activity, 0) {}
        Settings.System.putInt(activity.contentResolver, "accelerometer_rotation", 1)
        // Entering and leaving fullscreen is how this test gets the portrait lock with auto-rotate
        // on.
        controller.fullscreen = true
        controller.fullscreen = false
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // Lying flat, the device gives no angle: portrait stays locked.
        controller.orientationListener.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // Held upright, rotation goes back to the sensor.
        controller.orientationListener.onOrientationChanged(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // An upright angle of 0 releases the portrait lock.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }
}
