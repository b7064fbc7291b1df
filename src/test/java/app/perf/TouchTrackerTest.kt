package app.perf

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import curtains.touchEventInterceptors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TouchTrackerTest {
    @Test
    fun theClickOfATapSeesItsTimeAndLaterWorkDoesNot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var tapSeenByClick: TouchTracker.Tap? = null
        val button = Button(activity).apply { setOnClickListener { tapSeenByClick = TouchTracker.lastTap } }
        activity.setContentView(button, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // As BaseApplication's WindowCallbackInstaller does for each new window.
        activity.window.touchEventInterceptors.add(TouchTracker)
        shadowOf(Looper.getMainLooper()).idle()

        // A tap in the middle of the button, as the window receives it.
        activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(1000, 1080, MotionEvent.ACTION_UP, 100f, 200f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // A recipe started from the click counts from the tap's time; once the click has run, the
        // tap is forgotten.
        assertEquals(TouchTracker.Tap(1080), tapSeenByClick)
        assertNull(TouchTracker.lastTap)
    }
}
