/*
 * Tests PlayerViewModel2 under Robolectric: muting and its icon, the remaining-time label and the
 * delayed hiding of controls, and how the title and the fullscreen request follow the item and the
 * controls. Each test first attaches a do-nothing observer to the derived LiveData it reads. It
 * then sets the source LiveData or calls a method and reads the result at once. The delay test
 * advances the main looper by hand to cross the hide delay.
 */
package app.player5

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.player4.VideoItem
import com.enki.Enki750g.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerViewModel2Test {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh view model
     * with no state left by another.
     */
    private val viewModel = PlayerViewModel2(ApplicationProvider.getApplicationContext())

    /**
     * The derived values are only read after a permanent empty observer is attached. Returning the
     * receiver lets a test observe a value and keep it in one expression.
     */
    private fun <T> LiveData<T>.observed(): LiveData<T> = apply { observeForever { } }

    @Test
    fun muteTogglesStateAndIcon() {
        val icon = viewModel.muteIcon.observed()
        viewModel.toggleMute()
        assertEquals(true, viewModel.mutedState.value)
        // The shadow records which resource id the drawable was loaded from, so the icon is
        // checked by id rather than by its pixels.
        assertEquals(R.drawable.ic_muted, shadowOf(icon.value).createdFromResId)
        viewModel.toggleMute(false)
        assertEquals(R.drawable.ic_volume, shadowOf(icon.value).createdFromResId)
    }

    @Test
    fun dedicatedModeCountsDownAndHidesControlsAfterDelay() {
        val remaining = viewModel.remainingLabel.observed()
        val controls = viewModel.controlsVisibleAfterDelay.observed()
        viewModel.sourceType.value = "dedicated"
        assertEquals(true, controls.value)
        viewModel.durationMs.value = 90000
        viewModel.positionMs.value = 30000
        // Traced: a duration of 90000 minus a position of 30000 gives 60000, shown as raw
        // milliseconds.
        assertEquals("Next video in 60000", remaining.value)

        viewModel.hideControlsWithDefaultDelay()
        // The clock is advanced 2999 ms and then 1 ms. Controls are still shown at 2999 ms and
        // hidden after 3000 ms, which pins the default delay to exactly 3000 ms.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS)
        assertEquals(true, controls.value)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(false, controls.value)

        viewModel.sourceType.value = "embed"
        viewModel.positionMs.value = 20000
        // In embed mode the duration, still 90000, is not subtracted: a position of 20000 gives
        // 20000, not 70000.
        assertEquals("Next video in 20000", remaining.value)
    }

    @Test
    fun titleAndControlsFollowTheItem() {
        val title = viewModel.titleText.observed()
        viewModel.results.value = VideoItem(title = "Crepes", subTitle = null)
        // With a null subtitle the title still ends in a space.
        assertEquals("Crepes ", title.value)

        viewModel.fullscreenRequested.value = true
        // Hiding the controls leaves a pending fullscreen request in place; only showing them
        // clears it.
        viewModel.setControlsShown(false)
        assertEquals(true, viewModel.fullscreenRequested.value)
        viewModel.setControlsShown(true)
        assertEquals(false, viewModel.fullscreenRequested.value)
    }
}
