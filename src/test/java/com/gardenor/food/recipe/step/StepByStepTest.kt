package com.gardenor.food.recipe.step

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
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.tagging.source.RecipeSource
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The cooking mode started from a recipe's page: its steps one by one, then the closing page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class StepByStepTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()
    private val screens = mutableListOf<ActivityController<out Activity>>()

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
    fun tearDown() {
        screens.asReversed().forEach { it.pause().stop().destroy() }
        settle()
        backend.stop()
    }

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

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun open(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get().also { settle() }
    }

    @Test
    fun theStepsShowOneByOneThenTheClosingPage() {
        val list = open(android.content.Intent(app, Activity::class.java))
        BaseRecipeDisplayActivity.startActivityFor(list, ItemInfo.Single.Id<AbstractRecipe>(103, RecipeSource.HOME, null))
        val page = open(shadowOf(list).nextStartedActivity)
        val recipe = (page as BaseRecipeDisplayActivity).supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment

        // The preparation header's start button.
        recipe.viewModel.onStartCooking()
        settle()
        val cooking = open(shadowOf(page).nextStartedActivity)
        assertTrue(cooking is StepByStepActivity)
        val root = cooking.window.decorView
        assertTrue(texts(root).toString(), texts(root).contains("Fondre le chocolat."))

        find(root, app.getString(R.string.recipe_cooking_mode_next))!!.performClick()
        settle()
        assertTrue(texts(root).toString(), texts(root).contains("Monter les blancs."))
        find(root, app.getString(R.string.recipe_cooking_mode_next))!!.performClick()
        settle()
        // The last step's button finishes, on to the closing page.
        assertTrue(texts(root).toString(), texts(root).contains("Mélanger et réserver."))
        find(root, app.getString(R.string.recipe_cooking_mode_finish))!!.performClick()
        settle()
        assertEquals(3, (cooking as StepByStepActivity).viewModel.pageState.value.page)
    }
}
