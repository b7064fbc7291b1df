/*
 * Drives the cooking mode end to end under Robolectric against a local BackendServer. Each test
 * opens recipe 103 from a bare activity, starts cooking from the recipe page's view model, and
 * then clicks visible TextViews found by their exact text. setUp creates every declared content
 * provider before the backend starts, and every opened activity is kept in screens so tearDown can
 * destroy them top first. settle pumps the main looper with short real sleeps between actions so
 * results from other threads reach the UI. The timer test installs a synchronous test WorkManager
 * and runs delayed work by marking its initial delay as met.
 */
package com.gardenor.food.recipe.step

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppComponent
import app.di.HiltApplication
import com.gardenor.food.recipe.timer.TimerState
import com.gardenor.food.recipe.timer.background.TimerEndWorker
import com.gardenor.food.recipe.timer.background.TimerWorker
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.splash.SplashActivity
import com.gardenor.food.recipe.timer.config.TimerConfigurationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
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
        // Providers are created in descending initOrder, the order Android uses when it starts a
        // process, so a provider that relies on another finds it ready; orEmpty covers a package
        // that declares none.
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    @After
    fun tearDown() {
        // Reversed so the screen opened last, on top, is torn down before the ones beneath it,
        // each going through pause, stop and destroy in lifecycle order.
        screens.asReversed().forEach { it.pause().stop().destroy() }
        settle()
        // Stopped only after the screens are gone and the looper has settled.
        backend.stop()
    }

    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        // 60 rounds of an idle pass, a 100 ms clock advance and a 20 ms real sleep: about 6 s of
        // looper time and 1.2 s of wall time, enough for posted delays to fire and for work on
        // other threads to post back.
        repeat(60) {
            looper.idle()
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first list of non-blank texts from shown TextViews; isShown is false when the view or
     * any ancestor is hidden, so a hidden subtree adds nothing and assertions only see what is on
     * screen.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first shown TextView, depth-first, whose text equals the given text exactly, or
     * null; callers use !!, so a missing label fails the test there.
     */
    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The intent must name its component, since the class is loaded from it; setup takes the
     * activity up to resumed and visible, and it is recorded for tearDown before settling.
     */
    private fun open(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get().also { settle() }
    }

    /** Runs the timer's waiting work as if its delay were over. */
    private fun runDelayedWork(tag: String = TimerWorker::class.java.name) {
        // Takes the last entry of the returned list still in ENQUEUED state; last throws if no
        // waiting work has that tag.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().last { it.state == WorkInfo.State.ENQUEUED }
        // getTestDriver is non-null only after initializeTestWorkManager, so this helper is only
        // usable from the timer test.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        settle()
    }

    /** The recipe that the app's start (the splash screen, with its deeplink) opens. */
    @Suppress("DEPRECATION")
    private fun openedRecipe(start: android.content.Intent): Long {
        // Notifications open the app through SplashActivity, whose Deeplink extra carries either
        // an activity intent holding an ItemInfo under "info" or a recipe target; both lead to a
        // Single whose id is the recipe, and any other target fails the test.
        assertEquals(SplashActivity::class.java.name, start.component!!.className)
        return when (val target = start.getParcelableExtra<Deeplink>("com.gardenor.food.DEEPLINK")!!.target) {
            is DeeplinkTarget.Activity -> (target.intent.getParcelableExtra<ItemInfo<*>>("info") as ItemInfo.Single<*>).id
            is DeeplinkTarget.Recipe -> (target.info as ItemInfo.Single<*>).id
            else -> throw AssertionError(target)
        }
    }

    /** A list opens recipe 103, whose preparation header's start button opens the cooking mode. */
    private fun cook(): StepByStepActivity {
        // Robolectric records activities started from a screen instead of launching them, so
        // nextStartedActivity hands back the recipe page's intent to open by hand.
        val list = open(android.content.Intent(app, Activity::class.java))
        BaseRecipeDisplayActivity.startActivityFor(list, ItemInfo.Single.Id<AbstractRecipe>(103, RecipeSource.HOME, null))
        val page = open(shadowOf(list).nextStartedActivity)
        val recipe = (page as BaseRecipeDisplayActivity).supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment
        // The start action is called on the view model directly; after settling, the page's next
        // started activity is the cooking mode.
        recipe.viewModel.onStartCooking()
        settle()
        return open(shadowOf(page).nextStartedActivity) as StepByStepActivity
    }

    @Test
    fun theStepsShowOneByOneThenTheClosingPage() {
        val cooking = cook()
        val root = cooking.window.decorView
        assertTrue(texts(root).toString(), texts(root).contains("Fondre le chocolat."))

        // Buttons are found by their localized label, so a changed string resource changes what
        // the test clicks.
        find(root, app.getString(R.string.recipe_cooking_mode_next))!!.performClick()
        settle()
        assertTrue(texts(root).toString(), texts(root).contains("Monter les blancs."))
        find(root, app.getString(R.string.recipe_cooking_mode_next))!!.performClick()
        settle()
        // The last step's button finishes, on to the closing page.
        assertTrue(texts(root).toString(), texts(root).contains("Mélanger et réserver."))
        find(root, app.getString(R.string.recipe_cooking_mode_finish))!!.performClick()
        settle()
        // Three steps were shown before finish, and the page index the view model reports
        // afterwards is 3.
        assertEquals(3, cooking.viewModel.pageState.value.page)
    }

    @Test
    fun aTimerSetOnAStepRunsInTheBackgroundAndItsEndOpensTheRecipe() {
        val config = (app as Configuration.Provider).workManagerConfiguration
        // Must run before cook(): the test WorkManager takes the app's own worker factory so
        // TimerWorker and TimerEndWorker are built as in the app, and SynchronousExecutor runs
        // their work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(config.workerFactory).build()
        )
        val cooking = cook()
        val timers = ((app as HiltApplication).generatedComponent() as AppComponent).timerManager.get()
        // Main.immediate lets the collector update state on the main thread as soon as the looper
        // runs it.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val state = timers.stateIn(scope)

        // The step's timer button opens the keypad sheet: 1, 3, 0 make a minute and a half.
        find(cooking.window.decorView, app.getString(R.string.recipe_timer_title))!!.performClick()
        settle()
        val sheet = cooking.supportFragmentManager.fragments.filterIsInstance<TimerConfigurationFragment>().single()
        val keypad = sheet.requireDialog().window!!.decorView
        // Digits enter the six places from the right, so 1, 3, 0 read as 00:01:30.
        listOf("1", "3", "0").forEach { find(keypad, it)!!.performClick() }
        settle()
        assertTrue(texts(keypad).toString(), texts(keypad).containsAll(listOf("00 h", "01 min", "30 s")))
        find(keypad, app.getString(R.string.recipe_timer_start))!!.performClick()
        settle()
        // The started timer is tied to recipe 103, and starting it dismisses the sheet.
        assertTrue(state.value is TimerState.Running && (state.value as TimerState.Running).recipeId == 103L)
        assertTrue(cooking.supportFragmentManager.fragments.none { it is TimerConfigurationFragment })

        // Leaving the cooking mode shows the running timer, which pauses from its notification.
        screens.asReversed().forEach { it.pause().stop().destroy() }
        // Cleared so tearDown does not try to destroy the same screens a second time.
        screens.clear()
        settle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notification id 1042 is read again for the paused and the ended timer, so each read sees
        // the latest notification under that id.
        val running = notifications.getNotification(1042)!!
        assertEquals("Mousse au chocolat", running.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Its tap opens the recipe through the app's start.
        running.contentIntent.send()
        settle()
        assertEquals(103L, openedRecipe(shadowOf(app).nextStartedActivity))
        // The running notification's first action pauses the timer.
        running.actions[0].actionIntent.send()
        settle()
        assertTrue(state.value.toString(), state.value is TimerState.Paused)
        // The pending TimerWorker is run so the notification reflects the pause, which changes its
        // first action to resume.
        runDelayedWork()
        val paused = notifications.getNotification(1042)!!
        assertEquals(app.getString(R.string.recipe_timer_resume), paused.actions[0].title.toString())
        paused.actions[0].actionIntent.send()
        settle()
        assertTrue(state.value.toString(), state.value is TimerState.Running)

        // At its end, with no recipe screen to claim it, the end notification opens the recipe.
        runDelayedWork()
        assertEquals(TimerState.Idle, state.value)
        runDelayedWork(TimerEndWorker::class.java.name)
        val ended = notifications.getNotification(1042)!!
        assertEquals(app.getString(R.string.recipe_timer_message, "Mousse au chocolat"), ended.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent reads the intent the PendingIntent wraps without sending it.
        assertEquals(103L, openedRecipe(shadowOf(ended.contentIntent).savedIntent))
        // Cancelling the scope stops the collector behind state.
        scope.cancel()
    }

    @Test
    fun aFullKeypadKeepsItsTimeWhenAnotherDigitIsPressed() {
        val cooking = cook()
        find(cooking.window.decorView, app.getString(R.string.recipe_timer_title))!!.performClick()
        settle()
        val sheet = cooking.supportFragmentManager.fragments.filterIsInstance<TimerConfigurationFragment>().single()
        val keypad = sheet.requireDialog().window!!.decorView
        // 1, 0, 0, 0, 0, 0 fill the six places with ten hours; a seventh digit is not taken.
        listOf("1", "0", "0", "0", "0", "0", "5").forEach { find(keypad, it)!!.performClick() }
        settle()
        // Had the seventh digit shifted in and pushed out the leading 1, the display would read 00
        // h 00 min 05 s instead.
        assertTrue(texts(keypad).toString(), texts(keypad).containsAll(listOf("10 h", "00 min", "00 s")))
    }
}
