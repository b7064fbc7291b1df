package com.gardenor.food.home

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.favorite.FavoriteFragment
import backend.BackendServer
import com.enki.Enki750g.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen as the splash hands over to it, on the app's own wiring and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class HomeActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()

    @Before
    fun setUp() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    @After
    fun tearDown() = backend.stop()

    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(60) {
            looper.idle()
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeTabListsTheBackendsRecipesAndTheTabsSwitch() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle()
        val activity = controller.get()

        // The home tab is selected and shows the recipes list, with the backend's recipes.
        assertEquals(R.id.home, activity.homeViewModel.selectedTab.value)
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(home is HomeRecipesListFragment)
        val list: RecyclerView = (home as HomeRecipesListFragment).recyclerView
        val shown = texts(list)
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.home_section_title_top_recipes)))
        assertTrue(shown.toString(), shown.contains("Tarte aux pommes"))

        // Another tab swaps the fragment; a tab the screen does not have is ignored.
        activity.homeViewModel.selectTab(R.id.favorite)
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is FavoriteFragment)
        activity.homeViewModel.selectTab(R.id.videos)
        assertEquals(R.id.favorite, activity.homeViewModel.selectedTab.value)

        // Back on another tab returns to the home tab instead of leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.home, activity.homeViewModel.selectedTab.value)
        assertTrue(!activity.isFinishing)
    }
}
