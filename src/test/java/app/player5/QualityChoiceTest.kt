/*
 * Checks how a VideoItem picks a QualitySource for a requested quality and how sources sort. It
 * also checks how QualityViewModel restores its list and selection from a Bundle and labels each
 * choice. The sources are plain values shared by both tests.
 */
package app.player5

import android.app.Application
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.player4.VideoItem
import app.player4.VideoQuality
import com.gardenor.core.player.model.QualitySource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QualityChoiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val low = QualitySource("http://localhost/low.mp4", VideoQuality.LOW)
    private val high = QualitySource("http://localhost/high.mp4", VideoQuality.HIGH)
    /**
     * A source with no url. A match on it is passed over for playback, yet it still gets a label.
     */
    private val noUrl = QualitySource(null, VideoQuality.DEFAULT)

    @Test
    fun sourceByQualityTakesExactMatchElseHighestWithUrl() {
        val video = VideoItem(sources = listOf(low, noUrl, high))
        assertEquals(low, video.findSourceByQuality(VideoQuality.LOW))
        // DEFAULT has no url, so the highest source with one is played.
        assertEquals(high, video.findSourceByQuality(VideoQuality.DEFAULT))
        // When no source has a url there is nothing to play, so the result is null rather than a
        // fallback.
        assertNull(VideoItem(sources = listOf(noUrl)).findSourceByQuality(VideoQuality.DEFAULT))
        // Sorting orders by quality from highest to lowest, HIGH, DEFAULT, LOW, whether or not a
        // source has a url.
        assertEquals(listOf(high, noUrl, low), listOf(low, noUrl, high).sorted())
    }

    @Test
    fun dialogStateRestoresChoicesAndLabels() {
        val viewModel = QualityViewModel(app)
        // The bundle holds the array under "qualities" and the chosen position under
        // "selectedIndex". Both keys must match what restoreState reads.
        viewModel.restoreState(bundleOf("qualities" to arrayOf(high, low), "selectedIndex" to 1))

        assertEquals(listOf(high, low), viewModel.items)
        assertEquals(1, viewModel.selectedIndex.get())
        assertEquals("Video quality", viewModel.title)
        assertEquals("High", viewModel.getChoiceLabel(high))
        assertEquals("Standard", viewModel.getChoiceLabel(noUrl))
        // A null choice gets an empty label, not an exception.
        assertEquals("", viewModel.getChoiceLabel(null))

        // A bundle without qualities empties the list and selects the first index.
        viewModel.restoreState(bundleOf())
        assertEquals(emptyList<QualitySource>(), viewModel.items)
        // selectedIndex falls back to 0 even though the list is empty.
        assertEquals(0, viewModel.selectedIndex.get())
    }
}
