/*
 * Signs a user in against a local backend and checks that the home screen's account tab shows the
 * user's comment cards with their recipe titles. Setup binds the manifest's services and creates
 * each declared content provider in descending initOrder. It then starts the backend on the port
 * from resources and logs in off the main thread. The test steps the main looper and draws the
 * window frame by frame. After each frame it collects texts from both Views and Compose semantics
 * through texts, until the expected comments appear or 200 frames pass.
 */
package app.club

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.home.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The club's cards on a signed-in user's account tab: her comments, each under its recipe's title. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Compose lays lazy lists out only in a drawn frame
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class ClubCardsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()

    @Before
    fun signIn() {
        launcher.bindManifestServices(app)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Providers are created in descending initOrder, the order Android uses when it starts a
        // process, since a later provider may use an earlier one.
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        // The backend listens on the port the app reads from its own resources, so the app's
        // requests reach it.
        backend.start(app.resources.getInteger(R.integer.backend_port))
        val session = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        // Play services' tasks complete on the main looper: sign in off it while it runs.
        launcher.offMain { session.loginWithEmail("camille@example.com", "tarte123") }
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Collects the visible texts of a view tree. A hidden view adds nothing, and a Compose root is
     * read through its unmerged semantics tree. Any other group is searched child by child in
     * order.
     */
    private fun texts(view: View): List<String> {
        // Each semantics node adds its own Text entries before its children's, so texts come out
        // in tree order.
        fun search(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::search)
        return when {
            !view.isShown -> emptyList()
            view is ViewRootForTest -> search(view.semanticsOwner.unmergedRootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Test
    fun accountTabShowsTheUsersCommentCards() {
        // setup() takes the activity through create, start and resume before the account tab is
        // selected.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.homeViewModel.selectTab(R.id.account)
        val decor = activity.window.decorView
        val expected = listOf("Un peu moins de sucre la prochaine fois.", "Parfait avec un rôti.")
        var shown = emptyList<String>()
        // Each pass advances the looper by 50 ms, so 200 passes allow about 10 seconds of looper
        // time for the cards to load.
        for (frame in 1..200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Drawing into a throwaway bitmap the size of the window gives Compose a frame in
            // which to lay out its lazy lists.
            decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
            shown = texts(decor)
            if (shown.containsAll(expected)) break
            // idleFor advances only the main looper's clock, so this real sleep gives background
            // threads time to finish their work.
            Thread.sleep(20)
        }
        // The texts found serve as the failure message, so a failing run shows what the tab did
        // display.
        assertTrue(shown.toString(), shown.containsAll(expected))
        // Each comment card names its recipe (the backend's recipes 101 and 102).
        assertTrue(shown.toString(), shown.contains("Tarte aux pommes"))
    }
}
