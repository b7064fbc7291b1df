/*
 * Drives the app's AuthManager, taken from the app's own dependencies, against a BackendServer
 * that shares a BackendData the test can inspect. setUp starts Firebase's init provider, starts
 * the server, looks up the manager and logs out, so each test begins without a session. Each test
 * body runs inside launcher.offMain, and the deletion test checks the user list on the server side
 * through data.
 */
package app.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The session kept by the app's AuthManager, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Handed to the server so the test can read the users it holds after a deletion.
     */
    private val data = BackendData()
    private val backend = BackendServer(data)
    private lateinit var manager: AuthManager

    @Before
    fun setUp() {
        // Set up before the service lookup, as the manifest's provider is at app start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        backend.start(app.resources.getInteger(R.integer.backend_port))
        manager = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        // Logging out first means a session left by another test can't change this test's result.
        launcher.offMain { manager.logout() }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun emailLoginKeepsTheSessionUntilLogout() = launcher.offMain {
        manager.loginWithEmail("camille@example.com", "tarte123")

        assertTrue(manager.isLoggedIn())
        assertEquals("token-camille", manager.credentials.first()?.token)
        // Waits for the first non-null user, since the user may be published after login returns.
        assertEquals("Camille", manager.currentUser.first { it != null }?.nickname)
        assertEquals(ConnectionProvider.EMAIL, manager.currentUser.value?.provider)

        manager.logout()
        assertFalse(manager.isLoggedIn())
        // Waits until the user has been cleared, then checks that the value is null.
        assertEquals(null, manager.currentUser.first { it == null })
    }

    @Test
    fun aWrongPasswordThrowsTheBackendMessage() = launcher.offMain {
        val error = runCatching { manager.loginWithEmail("camille@example.com", "wrong") }.exceptionOrNull()

        assertTrue(error is AuthResponseException)
        assertEquals("Invalid credentials", error?.message)
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun anEmailSessionRefusedByTheBackendIsClosed() = launcher.offMain {
        manager.loginWithEmail("camille@example.com", "tarte123")

        // The server refuses this session's refresh, so refresh() returns false and the session is
        // closed.
        assertFalse(manager.refresh())
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun aDeletedAccountIsGoneFromTheBackendAndSignedOut() = launcher.offMain {
        manager.loginWithEmail("louis@example.com", "gratin456")

        manager.deleteAccount()

        assertFalse(manager.isLoggedIn())
        // The account is gone from the server's own data, not only from the manager.
        assertTrue(data.users.none { it.email == "louis@example.com" })
        // Signing in again with the same credentials now fails.
        assertTrue(runCatching { manager.loginWithEmail("louis@example.com", "gratin456") }.exceptionOrNull() is AuthResponseException)
    }

    @Test
    fun deletingWithoutASessionAsksToSignInAgain() = launcher.offMain {
        // With no session, deletion throws AuthRetryException and sends no request.
        assertTrue(runCatching { manager.deleteAccount() }.exceptionOrNull() is AuthRetryException)
    }
}
