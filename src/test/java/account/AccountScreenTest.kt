package account

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.home.HomeActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account tab of a signed-in user: the page loads the user, their comments and photos from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class AccountScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val data = BackendData()
    private val backend = BackendServer(data)

    @Before
    fun signIn() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
        val session = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        onSession { session.loginWithEmail("camille@example.com", "tarte123") }
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs [block] off the main thread while the main looper runs: Play services' tasks complete there. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> onSession(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        while (!call.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return call.getCompleted()
    }

    private fun waitFor(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(200) {
            looper.idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun accountTabShowsTheSignedInUsersContent() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.homeViewModel.selectTab(R.id.account)
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is AccountFragment }
        val page = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as AccountFragment)
            .accountViewModel.value

        waitFor { page.userState.value != null && page.photos.isNotEmpty() }
        assertEquals("Camille", page.userState.value?.nickname)
        assertEquals(data.comments.filter { it.authorId == 1L }.map { it.content }, page.comments.map { it.content })
        assertEquals(listOf("http://127.0.0.1/photos/101-2.jpg"), page.photos.map { it.url })
    }
}
