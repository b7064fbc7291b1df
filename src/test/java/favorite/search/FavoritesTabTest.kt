package favorite.search

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding.FavoriteSearchBinding
import app.di.AppComponent
import app.di.HiltApplication
import app.favorite.FavoriteFragment
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.favorite.list.results.FavoriteResultsListFragment
import com.gardenor.food.home.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The favourites tab of HomeActivity for Camille, signed in on the backend stand-in (her account
 * holds recipes 101 "Tarte aux pommes" and 103 "Mousse au chocolat"): the tab shows the favourites
 * search screen with her favourites by service, and a query typed in its search bar lists the matching ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class FavoritesTabTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()
    private val component get() = (app as HiltApplication).generatedComponent() as AppComponent

    @Before
    fun setUp() {
        launcher.bindManifestServices(app)
        // Robolectric's job scheduler runs no job: the test driver's WorkManager runs the app's workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor())
            .setWorkerFactory((app as Configuration.Provider).workManagerConfiguration.workerFactory).build())
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
        launcher.offMain { component.authManager.get().loginWithEmail("camille@example.com", "tarte123") }
    }

    @After
    fun tearDown() {
        launcher.offMain { component.authManager.get().logout() }
        backend.stop()
    }

    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(300) {
            looper.idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("never: ${what()}")
    }

    private fun texts(view: View?): List<String> = when {
        view == null || !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTabListsTheFavoritesAndItsSearchKeepsTheMatchingOnes() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.homeViewModel.selectTab(R.id.favorite)
        var search: FavoriteSearchFragment? = null
        waitFor({ "the search screen in the favourites tab" }) {
            val tab = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? FavoriteFragment
            search = tab?.childFragmentManager?.findFragmentById(R.id.favorite_container) as? FavoriteSearchFragment
            search?.view != null
        }
        val screen = search!!
        val list = screen.requireView().findViewById<View>(R.id.search_favorites_list)!!
        // One section for the services without their own, its count and its row of recipe cards.
        val other = app.getString(R.string.favorites_section_other)
        waitFor({ "the favourites listed: ${texts(list)}" }) { texts(list).containsAll(listOf(other, "2 recipes", "Mousse au chocolat")) }

        // The user types in the search bar: the results list replaces the favourites with the matches.
        val bar = DataBindingUtil.getBinding<FavoriteSearchBinding>(screen.requireView())!!.searchContainer
        bar.searchInput.requestFocus()
        bar.searchInput.setText("tarte")
        val results = screen.childFragmentManager.findFragmentById(R.id.search_favorites_result) as FavoriteResultsListFragment
        waitFor({ "the matches listed: ${texts(results.view)}" }) { texts(results.view).contains("Tarte aux pommes") }
        assertFalse(texts(results.view).contains("Mousse au chocolat"))
        assertFalse(list.isShown)
        assertTrue(results.requireView().isShown)
    }
}
