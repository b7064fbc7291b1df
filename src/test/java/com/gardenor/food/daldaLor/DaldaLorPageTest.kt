/*
 * Opens a brand's page through the app's deep-link router and checks that it loads from a local
 * BackendServer. Before the test, FirebaseInitProvider is registered and the server started; the
 * server is stopped afterwards. waitFor pumps the main looper and sleeps in turns until a
 * condition holds or 200 rounds pass. The test resolves the link to an activity intent and builds
 * DaldaLorActivity from it. It waits for the title and the recipes and products sections, then
 * clicks a product and checks which activity is started.
 */
package com.gardenor.food.daldaLor

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.daldalor.DaldaLorProductsFragment
import app.deeplink.DeeplinkType
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.recipe.full.RecipeActivity
import com.google.firebase.provider.FirebaseInitProvider
import daldalor.recipes.ui.RecipeListFragment
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A brand's page opened from its deep link: the brand comes from the backend stand-in, its recipes
 * and products sections show their lists, and a product opens the app screen its link names.
 */
@RunWith(RobolectricTestRunner::class)
class DaldaLorPageTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // On a device Firebase's init provider runs at process start. Here it is created by hand
        // under the authority string given.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun brandPageShowsItsSectionsAndOpensAProduct() {
        val resolver = ServiceLookup.getService(app, AppDependencies::class.java).getDeepLinkRouter()
        // resolve returns null for a link it cannot handle, and !! then fails the test. NOTIF is
        // the deeplink type the call is given.
        val target = resolver.resolve(Uri.parse("gardenor://daldaLor/701"), DeeplinkType.NOTIF)!!.deeplink.target
        // The cast requires an activity target; any other kind of target fails the test.
        val intent = (target as DeeplinkTarget.Activity).intent
        val activity = Robolectric.buildActivity(DaldaLorActivity::class.java, intent).setup().get()

        waitFor { activity.viewModel.titleFlow.value == "Maison Verger" }
        // The products fragment is not there right after setup, so the test waits for it before
        // the cast below.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.products_container) != null }
        val recipes = activity.supportFragmentManager.findFragmentById(R.id.recipes_container) as RecipeListFragment
        // The brand's recipes (one page) show once loaded.
        waitFor { recipes.recyclerView.visibility == View.VISIBLE }
        val products = activity.supportFragmentManager.findFragmentById(R.id.products_container) as DaldaLorProductsFragment
        // A non-empty pagedItems means the first page of products has arrived from the server.
        waitFor { products.viewModel.pagedItems.isNotEmpty() }

        // A product's link is a deep link of the app: it opens the recipe it names.
        activity.viewModel.onProductClick(Uri.parse(products.viewModel.pagedItems.first().url))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the recorded intent that peekNextStartedActivity only
        // looked at.
        assertEquals(RecipeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
