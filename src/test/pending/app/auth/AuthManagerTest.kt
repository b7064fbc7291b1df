package app.auth

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.UserService
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.api.RequestInterceptors
import app.config.RemoteConfig
import app.favorite.FavoriteManager
import app.recipe.comment.RatingManager
import backend.BackendServer
import com.enki.Enki750g.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The session kept by AuthManager, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val json = Json { ignoreUnknownKeys = true; classDiscriminator = "@type"; isLenient = true }
    // TODO when favorites and recipe land: their managers, as the app's component builds them.
    private val favorites = FavoriteManager()
    private val ratings = RatingManager()
    private lateinit var manager: AuthManager

    @Before
    fun setUp() = runBlocking {
        backend.start(context.resources.getInteger(R.integer.backend_port))
        val api = Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(RequestInterceptors().modify(OkHttpClient.Builder(), context).build())
            .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
            .addConverterFactory(ConverterFactory(json))
            .build()
            .create(UserService::class.java)
        manager = AuthManager(context, AuthRepositoryImpl(context), api, json,
            { favorites }, { ratings }, scope, object : RemoteConfig {})
        manager.logout()
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.stop()
    }

    @Test
    fun emailLoginKeepsTheSessionUntilLogout() = runBlocking {
        manager.loginWithEmail("camille@example.com", "tarte123")

        assertTrue(manager.isLoggedIn())
        assertEquals("token-camille", manager.credentials.first()?.token)
        assertEquals("Camille", manager.currentUser.first { it != null }?.nickname)
        assertEquals(ConnectionProvider.EMAIL, manager.currentUser.value?.provider)

        val cleared = favorites.cleared to ratings.cleared
        manager.logout()
        assertFalse(manager.isLoggedIn())
        assertEquals(null, manager.currentUser.first { it == null })
        assertEquals(cleared.first + 1 to cleared.second + 1, favorites.cleared to ratings.cleared)
    }

    @Test
    fun aWrongPasswordThrowsTheBackendMessage() = runBlocking {
        val error = runCatching { manager.loginWithEmail("camille@example.com", "wrong") }.exceptionOrNull()

        assertTrue(error is AuthResponseException)
        assertEquals("Invalid credentials", error?.message)
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun anEmailSessionRefusedByTheBackendIsClosed() = runBlocking {
        manager.loginWithEmail("camille@example.com", "tarte123")

        assertFalse(manager.refresh())
        assertFalse(manager.isLoggedIn())
    }
}
