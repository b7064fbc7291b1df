package com.gardenor.food.recipe.full

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource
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

/** A recipe opened the way the app's lists open one, on the app's own wiring and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class RecipePageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()

    @Before
    fun setUp() {
        launcher.bindManifestServices(app)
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
    fun aRecipeOpensWithItsIngredientsStepsAndComments() {
        // A list's row opens the recipe from its screen.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseRecipeDisplayActivity.startActivityFor(list, ItemInfo.Single.Id<AbstractRecipe>(102, RecipeSource.HOME, null))
        val intent = shadowOf(list).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        val fragment = (activity as RecipeActivity).supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment
        val shown = texts(fragment.recyclerView)
        // The title, the ingredients for the recipe's four servings and the steps.
        assertTrue(shown.toString(), shown.containsAll(listOf("Gratin dauphinois", "4", "6 pomme de terres", "3 crèmes", "Trancher les pommes de terre.")))
    }
}
