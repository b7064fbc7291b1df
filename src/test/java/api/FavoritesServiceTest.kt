/*
 * Checks that the favorites service reads, adds and removes a signed-in user's favorite ids on a
 * local BackendServer, and that a token of another user gets a 403. service() builds the client as
 * the app does, adding a MetricsInterceptor after the request interceptors, and decodes with a
 * Json that ignores unknown keys. Each test has its own BackendServer instance, started before it
 * and stopped after it.
 */
package api

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.api.MetricsInterceptor
import app.api.RequestInterceptors
import backend.BackendServer
import com.enki.Enki750g.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()

    @Before
    fun startBackend() = backend.start(context.resources.getInteger(R.integer.backend_port))

    @After
    fun stopBackend() = backend.stop()

    /** Built the way the app's component builds its API services. */
    private fun service(): FavoritesService {
        // A var, because modify() hands back the builder the rest of the setup goes on with.
        var clientBuilder = OkHttpClient.Builder()
        clientBuilder = RequestInterceptors().modify(clientBuilder, context)
        // OkHttp runs application interceptors in the order they were added, so this one runs
        // after those added by modify().
        clientBuilder.addInterceptor(MetricsInterceptor(0).apply { level = 1 })
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(clientBuilder.build())
            .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
            .addConverterFactory(ConverterFactory(Json { ignoreUnknownKeys = true }))
            .build()
            .create(FavoritesService::class.java)
    }

    @Test
    fun favoritesAreReadAddedAndRemovedOnTheBackend() = runBlocking {
        val api = service()
        val page = api.getFavoriteIds(1, "token-camille")
        assertEquals(2, page.total)
        // items is a LongArray, so assertArrayEquals compares contents where assertEquals would
        // compare references.
        assertArrayEquals(longArrayOf(101, 103), page.items)

        // Adding 102 and then removing 101 leaves 103, 102: an added id goes to the end of the
        // list.
        api.addFavorite(1, 102, "token-camille")
        api.removeFavorite(1, 101, "token-camille")
        assertArrayEquals(longArrayOf(103, 102), api.getFavoriteIds(1, "token-camille").items)
    }

    @Test
    fun aWrongUserTokenIsRefused() = runBlocking {
        try {
            // Only an HttpException is caught; if the call succeeds, fail() ends the test, and any
            // other exception propagates and fails it too.
            service().getFavoriteIds(1, "token-louis")
            fail("expected a 403")
        } catch (e: HttpException) {
            assertEquals(403, e.code())
        }
    }
}
