package com.gardenor.core.player.dailymotion

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding2.PlayerFragmentBinding
import app.player2.SeekBarListener
import app.player2.VideoEventListener
import app.player4.PlayerConfig
import app.player4.VideoItem
import com.gardenor.core.player.model.QualitySource
import com.gardenor.core.player.view.PlayerContainerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The embedded (web) player as a screen hosts it: DailymotionPlayerFragment in a dedicated container.
 * The embed page cannot load here, so the test posts the page's messages ("event=...") to the web view
 * the way the page's bridge does, and reads the player commands the fragment sends to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailymotionPlayerFragmentTest {

    @Test
    fun loadsPlaysPausesMutesSeeksGoesFullscreenAndEnds() {
        val events = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoEventListener::class.java)) { _, method, _ ->
            events += method.name
            null
        } as VideoEventListener
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get().apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat) }
        controller.setup()
        val container = PlayerContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(FrameLayout(activity).apply { addView(container) })

        val fragment = DailymotionPlayerFragment()
        // A message of the embed page, as its bridge posts it
        fun message(text: String) {
            fragment.player.dispatchMessage(text)
            idle()
        }
        fragment.setUp(
            PlayerConfig(startingMode = "dedicated", autoPlay = true, muted = false, fullscreenContainer = container,
                loadCoverImage = { view, _, placeholder -> view.setImageDrawable(placeholder) }),
            listener,
            activity.supportFragmentManager,
        )
        idle()
        assertTrue("onPlayerReady" in events)

        fragment.playVideo(VideoItem(title = "Soup", sources = listOf(QualitySource("x8soup"))), false)
        idle()
        val page = shadowOf(fragment.player)
        assertTrue(page.lastLoadedUrl.startsWith("https://www.dailymotion.com/embed/?"))
        // Commands wait for the page's player.
        assertNull(page.lastEvaluatedJavascript)
        message("event=apiready")
        // Queued commands went out (the video to load among them); autoplay asks to play last.
        assertEquals("player.api(\"play\");", page.lastEvaluatedJavascript)

        message("event=play")
        assertTrue(fragment.playerInterface.isPlaying)
        assertTrue("onVideoPlay" in events)
        message("event=durationchange&duration=20")
        message("event=timeupdate&time=5")
        val binding = DataBindingUtil.getBinding<PlayerFragmentBinding>(fragment.requireView())!!
        assertEquals(5, binding.controls.seekBar.progress)
        assertEquals(20, binding.controls.seekBar.max)
        assertTrue("onTimeUpdate" in events)

        // The controls' mute button, then play/pause
        binding.controls.previousImage.performClick()
        idle()
        assertEquals("player.api(\"mute\",true);", page.lastEvaluatedJavascript)
        binding.thumbnailImage.performClick()
        idle()
        assertEquals("player.api(\"pause\");", page.lastEvaluatedJavascript)
        message("event=pause")
        assertFalse(fragment.playerInterface.isPlaying)
        assertTrue("onVideoPause" in events)

        SeekBarListener(fragment).onProgressChanged(binding.controls.seekBar, 8, true)
        idle()
        assertEquals("player.api(\"seek\",8.0);", page.lastEvaluatedJavascript)

        // The page's fullscreen button
        message("event=fullscreen_toggle_requested")
        assertTrue(fragment.fullScreenHandler.fullscreen)
        assertTrue("onFullscreenChanged" in events)

        message("event=error&message=Video+not+found")
        assertTrue("onError" in events)
        message("event=video_end")
        assertTrue("onVideoComplete" in events)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
