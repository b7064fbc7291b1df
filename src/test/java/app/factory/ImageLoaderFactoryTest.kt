/*
 * Tests how the image loader rewrites a size placeholder in image URLs. One test enqueues a real
 * request through the built loader and reads the path that reaches a local server. The other calls
 * the URL rewrite directly on three URIs to show when it applies.
 */
package app.factory

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLoaderFactoryTest {

    @Test
    fun theLoaderAsksForTheSizeInTheUrl() {
        val server = MockWebServer()
        // A 404 is enough: only the path of the incoming request is checked, not the image.
        server.enqueue(MockResponse().setResponseCode(404))
        server.start()
        try {
            val context = ApplicationProvider.getApplicationContext<Application>()
            val loader = ImageLoaderFactory.buildImageLoader(context, OkHttpClient(), setOf(DefaultImageLoaderConfigurator()))
            // The request's download size of 300 becomes "300-auto" in the path. The width is
            // filled in and the unset height becomes "auto".
            val request = ImageRequest.Builder(context)
                .data(server.url("/img/[SIZE]/a.png").toString())
                .apply { setDownloadSize(300) }
                .build()
            loader.enqueue(request)
            // Coil hands the request on from the main looper, so it must be idled before the
            // server can see anything.
            shadowOf(Looper.getMainLooper()).idle()
            // The wait is bounded, so a request that never arrives gives a null path and a failed
            // assertion rather than a hang.
            assertEquals("/img/300-auto/a.png", server.takeRequest(10, TimeUnit.SECONDS)?.path)
        } finally {
            // Shutting down in finally frees the server even when the assertion fails.
            server.shutdown()
        }
    }

    @Test
    fun onlyHttpUrlsWithAPlaceholderAreResized() {
        // With both dimensions in pixels, the placeholder becomes "640-480".
        val size = Size(Dimension.Pixels(640), Dimension.Pixels(480))
        assertEquals("https://cdn.test/i/640-480/x.jpg", Uri.parse("https://cdn.test/i/[SIZE]/x.jpg").resizeUrl(size).toString())
        // With no placeholder in the URL, resizeUrl gives null rather than the URL unchanged.
        assertNull(Uri.parse("https://cdn.test/i/x.jpg").resizeUrl(size))
        assertNull(Uri.parse("file:///i/[SIZE]/x.jpg").resizeUrl(size))
    }
}
