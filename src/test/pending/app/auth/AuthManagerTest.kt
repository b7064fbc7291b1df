package app.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.UserService
import app.config.RemoteConfig
import app.favorite.FavoriteManager
import app.recipe.comment.RatingManager
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerTest {
    private val server = MockWebServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val json = Json { ignoreUnknownKeys = true }
    private val favorites = FavoriteManager()
    private val ratings = RatingManager()
    private lateinit var manager: AuthManager

    @Before
    fun setUp() = runBlocking {
        server.start()
        val api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(UserService::class.java)
        val context = ApplicationProvider.getApplicationContext<Application>()
        manager = AuthManager(context, AuthRepositoryImpl(context), api, json,
            { favorites }, { ratings }, scope, object : RemoteConfig {})
        manager.logout()
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }

    @Test
    fun emailLoginKeepsTheSessionUntilLogout() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"token":"t0k","user":{"@id":42,"nickname":"Cook","hasNewsletter":false}}"""))

        manager.loginWithEmail("cook@example.com", "Secret1!")

        assertTrue(server.takeRequest().body.readUtf8().contains("email=cook%40example.com"))
        assertTrue(manager.isLoggedIn())
        assertEquals(42L, manager.credentials.first()?.id)
        assertEquals("t0k", manager.credentials.first()?.token)
        assertEquals("Cook", manager.currentUser.first { it != null }?.nickname)
        assertEquals(ConnectionProvider.EMAIL, manager.currentUser.value?.provider)

        val cleared = favorites.cleared
        manager.logout()
        assertFalse(manager.isLoggedIn())
        assertNull(manager.currentUser.first { it == null })
        assertEquals(cleared + 1, favorites.cleared)
    }

    @Test
    fun refusedLoginThrowsTheBackendMessage() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"message":"Wrong password"}"""))

        val error = runCatching { manager.loginWithEmail("cook@example.com", "bad") }.exceptionOrNull()

        assertTrue(error is AuthResponseException)
        assertEquals("Wrong password", error?.message)
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun anEmailSessionRefusedByTheBackendIsClosed() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"token":"t0k","user":{"@id":7}}"""))
        manager.loginWithEmail("cook@example.com", "Secret1!")

        assertFalse(manager.refresh())
        assertFalse(manager.isLoggedIn())
    }
}
