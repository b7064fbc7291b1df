/*
 * Checks logging in and reading the user's own recipes through UserService on a local
 * BackendServer. login() returns a Retrofit Response whose body decodes to AuthResponse, either
 * Success with a token and user or Error with the server's message, and each test casts the body
 * to the case it expects. service() builds the client and the Json as the other API tests do, with
 * "@type" as the class discriminator.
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
import com.gardenor.food.model.AuthResponse
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()

    @Before
    fun startBackend() = backend.start(context.resources.getInteger(R.integer.backend_port))

    @After
    fun stopBackend() = backend.stop()

    /** Built the way the app's component builds its API services, with the app's Json settings. */
    private fun service(): UserService {
        var clientBuilder = OkHttpClient.Builder()
        clientBuilder = RequestInterceptors().modify(clientBuilder, context)
        clientBuilder.addInterceptor(MetricsInterceptor(0).apply { level = 1 })
        val json = Json { ignoreUnknownKeys = true; classDiscriminator = "@type"; isLenient = true }
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(clientBuilder.build())
            .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
            .addConverterFactory(ConverterFactory(json))
            .build()
            .create(UserService::class.java)
    }

    @Test
    fun aUserLogsInAndReadsTheirRecipes() = runBlocking {
        val api = service()
        // A null body or an Error case makes the cast throw and fails the test.
        val success = api.login("camille@example.com", "tarte123").body() as AuthResponse.Success
        assertEquals("token-camille", success.token)
        assertEquals("Camille", success.user.nickname)

        // The id and token both come from the login answer, so the recipe request is made as the
        // user who just signed in.
        val page = api.getRecipes(success.user.id, success.token)
        assertEquals(listOf("Tarte aux pommes", "Mousse au chocolat"), page.items.map { it.title })
        // The light recipes carry their author and their rating, summed from the comments.
        assertEquals("Camille", page.items[0].author?.nickname)
        assertEquals(2L, page.items[0].rateCount)
        // The like count, 9, is checked beside the rate count of 2.
        assertEquals(9L, page.items[0].likeCount)
    }

    @Test
    fun aWrongPasswordGivesTheServersError() = runBlocking {
        // Retrofit's body() is null for a non-2xx answer, so this passes only if the server
        // answers the wrong password with a success status and an Error body.
        val error = service().login("camille@example.com", "wrong").body()
        // The type is asserted first so that a wrong case fails here with a clear assertion rather
        // than at the cast.
        assertTrue(error is AuthResponse.Error)
        assertEquals("Invalid credentials", (error as AuthResponse.Error).message)
    }
}
