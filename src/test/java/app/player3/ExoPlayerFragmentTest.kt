package app.player3

import android.app.Application
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.ChoiceFragmentBinding
import app.binding2.PlayerFragmentBinding
import app.binding2.PopupChoiceBinding
import app.player2.QualityDialogFragment
import app.player2.SeekBarListener
import app.player2.VideoEventListener
import app.player4.PlayerConfig
import app.player4.VideoItem
import app.player4.VideoQuality
import com.gardenor.core.player.model.QualitySource
import com.gardenor.core.player.view.PlayerContainerView
import com.google.android.exoplayer2.Player
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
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
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The native player as a screen hosts it: ExoPlayerFragment set up in a dedicated container and
 * playing a two-second clip that a local server serves in two qualities, with a preroll ad tag
 * that the IMA stand-in fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoPlayerFragmentTest {
    private val requests = CopyOnWriteArrayList<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request.path!!
                return MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(clip()))
            }
        }
        start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun playsPausesMutesSeeksChangesQualityAndEnds() {
        val events = CopyOnWriteArrayList<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoEventListener::class.java)) { _, method, _ ->
            events += method.name
            null
        } as VideoEventListener
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get().apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat) }
        controller.setup()
        val container = PlayerContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(FrameLayout(activity).apply { addView(container) })

        val fragment = ExoPlayerFragment()
        fragment.setUp(
            // The app's image loader needs the app's component: the cover shows its placeholder here.
            PlayerConfig(startingMode = "dedicated", autoPlay = true, muted = false, fullscreenContainer = container,
                loadCoverImage = { view, _, placeholder -> view.setImageDrawable(placeholder) }),
            listener,
            activity.supportFragmentManager,
        )
        idle()
        assertTrue("onPlayerReady" in events)
        // No cast device here: the cast button finds no Cast context, and the video plays on the phone.
        assertNull(fragment.castController)
        val video = VideoItem(
            title = "Soup",
            sources = listOf(QualitySource(server.url("/high.wav").toString(), VideoQuality.HIGH), QualitySource(server.url("/low.wav").toString(), VideoQuality.LOW)),
            preRollUrl = server.url("/ads").toString(),
        )
        fragment.playVideo(video, false)
        val player = fragment.playerView.player!!

        // The ad tag fails (no ad server); the content plays anyway.
        waitFor { player.isPlaying }
        assertTrue("onAdError" in events)
        assertEquals(listOf("/high.wav"), requests.filter { it.endsWith(".wav") }.distinct())
        val binding = DataBindingUtil.getBinding<PlayerFragmentBinding>(fragment.requireView())!!

        // The controls' mute button
        binding.controls.previousImage.performClick()
        idle()
        assertEquals(0f, player.volume)
        assertTrue("onMuted" in events)

        // Play/pause button
        binding.thumbnailImage.performClick()
        waitFor { !player.isPlaying }
        assertTrue("onVideoPause" in events)
        binding.thumbnailImage.performClick()
        waitFor { player.isPlaying }

        SeekBarListener(fragment).onProgressChanged(binding.controls.seekBar, 1, true)
        idle()
        assertTrue(player.currentPosition >= 1000)

        // Rotating the dedicated player goes fullscreen.
        fragment.onConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        idle()
        assertTrue(fragment.fullScreenHandler.fullscreen)

        // Quality: the button offers both sources; choosing the low one reloads the stream.
        binding.controls.fullscreenImage.performClick()
        idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("qualityChoice") as QualityDialogFragment
        val choices = findBinding<ChoiceFragmentBinding>(dialog.requireDialog().window!!.decorView)
        val rows = (0 until choices.choicesLayout.childCount).map { DataBindingUtil.getBinding<PopupChoiceBinding>(choices.choicesLayout.getChildAt(it))!! }
        assertEquals(listOf("High", "Low"), rows.map { it.choiceText.text.toString() })
        rows[1].root.performClick()
        choices.messageText.performClick()
        waitFor { player.isPlaying && "/low.wav" in requests }
        assertFalse(dialog.isAdded)

        // The clip plays to its end: the player stops and shows its ended state.
        waitFor { "onVideoComplete" in events }
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(true, fragment.playerViewModel.live.value)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private inline fun <reified T : ViewDataBinding> findBinding(view: View): T = bindings(view).filterIsInstance<T>().first()

    private fun bindings(view: View): List<ViewDataBinding> = listOfNotNull(DataBindingUtil.getBinding<ViewDataBinding>(view)) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { bindings(view.getChildAt(it)) } else emptyList()

    /** Two seconds of A-law audio in a WAV file (8 kHz, mono): a format no decoder here plays, so the clock of the player runs the clip. */
    private fun clip(): ByteArray {
        val data = 16000
        return Buffer().writeUtf8("RIFF").writeIntLe(36 + data).writeUtf8("WAVEfmt ").writeIntLe(16)
            .writeShortLe(6).writeShortLe(1).writeIntLe(8000).writeIntLe(8000).writeShortLe(1).writeShortLe(8)
            .writeUtf8("data").writeIntLe(data).write(ByteArray(data) { 0xD5.toByte() }).readByteArray()
    }
}
