package ui2

import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import loading.WebLoadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The article web view's page and progress clients share one load state: a page start resets it,
 * progress moves it as a fraction, and progress reported after the end leaves it finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebLoadStateTest {
    @Test
    fun pageAndProgressClientsDriveTheLoadState() {
        val view = WebView(ApplicationProvider.getApplicationContext())
        val state = ViewStateHolder()
        val page = WebPageClient().also { it.state = state }
        val progress = WebProgressClient().also { it.state = state }
        assertEquals(WebLoadState.Initial, state.state.value)

        page.onPageStarted(view, "https://127.0.0.1/", null)
        assertEquals(WebLoadState.Progress(0f), state.state.value)
        progress.onProgressChanged(view, 45)
        assertEquals(WebLoadState.Progress(0.45f), state.state.value)

        page.onPageFinished(view, "https://127.0.0.1/")
        progress.onProgressChanged(view, 80)
        assertEquals(WebLoadState.Finished, state.state.value)

        page.onPageStarted(view, "https://127.0.0.1/next", null)
        progress.onProgressChanged(view, 10)
        assertEquals(WebLoadState.Progress(0.1f), state.state.value)
    }
}
