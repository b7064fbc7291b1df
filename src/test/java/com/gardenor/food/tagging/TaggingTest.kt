/*
 * Exercises share and open tagging. Taggings are recorded through a Room tagging DAO, WorkManager
 * runs the tagging workers built on that same DAO, and analytics in debug mode hand each sent
 * event to a recording logging component. setUp registers the worker factories and the recorder
 * before any test enqueues work, and tearDown resets the process-wide analytics state.
 * awaitTagging waits for the unique tagging work, after which the tests check the sent messages
 * and the rows left in the DAO.
 */
package com.gardenor.food.tagging

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.gardenor.analytics.AnalyticsInitializer
import com.gardenor.analytics.components.ComponentDiscoveryInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import analytics.Analytics
import app.deeplink.DeeplinkType
import app.plugin.PluginRegistry
import app.tagging.TaggingWorkScheduler
import app.work.WorkerFactoryMap
import app.work.WorkerProvider
import com.gardenor.analytics.components.LoggingComponent
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import com.gardenor.food.db.Database
import com.gardenor.food.util.ShareBroadcastReceiver
import com.google.firebase.provider.FirebaseInitProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.data.DatabaseConverters
import com.gardenor.food.model.Advice

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaggingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Backed by a file named database and closed in tearDown. Its dao goes to both worker
     * factories, so the workers see the rows the tests record.
     */
    private val database = Room.databaseBuilder(context, Database::class.java, "database")
        .addTypeConverter(DatabaseConverters { Advice(it, it) }).build()
    private val dao = database.taggingDao()

    /** What the debug logging hands to the logging components: the events that were sent. */
    private val sent = ArrayList<Message>()
    /**
     * Stays enabled and keeps each hit's message; tearDown unregisters it under the same name it
     * reports.
     */
    private val recorder = object : LoggingComponent {
        override fun getName() = "Recorder"
        override fun isEnabled() = true
        override fun onInitialize(context: Context) = Unit
        override fun log(hit: Hit) {
            sent += hit.message
        }
    }

    @Before
    fun setUp() {
        // As the app starts: Firebase's provider, then App Startup's analytics entry (discovery first).
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        ComponentDiscoveryInitializer().create(context)
        AnalyticsInitializer().create(context)
        // WorkManager with the app's worker factory, whose entries AppComponent fills with the
        // tagging workers' factories on the component's TaggingDao.
        val workers = mapOf(
            TaggingWorker::class.java.name to Provider { WorkerProvider { c, p -> TaggingWorker(c, p, dao) } },
            CancelTaggingWorker::class.java.name to Provider { WorkerProvider { c, p -> CancelTaggingWorker(c, p, dao) } },
        )
        // SynchronousExecutor runs WorkManager's internal tasks on the calling thread, so the
        // tests only have to poll for the work's end.
        val configuration = Configuration.Builder()
            .setWorkerFactory(WorkerFactoryMap(workers))
            .setExecutor(SynchronousExecutor())
            .build()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, configuration)
        PluginRegistry.plugins["Recorder"] = recorder
        Analytics.debug = true
    }

    @After
    fun tearDown() {
        // Undoes every global the tests touch: the recorder, the debug flag and the common
        // parameters that the open test sets.
        PluginRegistry.plugins.remove("Recorder")
        Analytics.debug = false
        Analytics.commonParams = Bundle.EMPTY
        database.close()
    }

    @Test
    fun aChosenShareTargetSendsTheRecordedTaggingOnce() {
        // Building the share chooser recorded the share (RecipeUtils.createRecipeShareIntent).
        launcher.offMain { dao.recordTagging("recipe_share", "42", TaggingInfo("Share", bundleOf("Recipe_from" to "home"))) }
        // The chooser reports the chosen app to the receiver.
        val chosen = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "Send"))
        // The receiver is called directly with the chosen component in EXTRA_CHOSEN_COMPONENT, as
        // the chooser would deliver it.
        ShareBroadcastReceiver().onReceive(context, chosen)
        awaitTagging()

        // Exactly one event, of type event and value Share, was sent for the recorded tagging.
        assertEquals(listOf("event" to "Share"), sent.map { it.type to it.value })
        // The Recipe_from extra of the recorded TaggingInfo reaches the sent message.
        assertEquals("home", sent.single().extras.toMap()["Recipe_from"])
        // No tagging row is left, so a later run can't send the share again.
        assertNull(launcher.offMain { dao.getTaggingInfo() })
    }

    @Test
    fun comingBackWithoutChoosingCancelsThatPagesTaggingOnly() {
        // Two pending taggings under different keys, so the test can show that the cancel hits
        // only the one it names.
        launcher.offMain { dao.recordTagging("app_share", "", TaggingInfo("Share_app", bundleOf())) }
        launcher.offMain { dao.recordTagging("recipe_share", "42", TaggingInfo("Share", bundleOf("Recipe_from" to "home"))) }
        // The recipe's last step is shown again: no target was chosen (LastStepFragment.onResume).
        TaggingWorkScheduler.enqueueCancelTagging(context, "recipe_share", "42")
        awaitTagging()
        // The cancel work sends nothing.
        assertEquals(emptyList<Message>(), sent)

        TaggingWorkScheduler.enqueueTagging(context)
        awaitTagging()
        // Only Share_app is sent: the cancel removed the recipe_share tagging for 42 and kept the
        // app_share one.
        assertEquals(listOf("Share_app"), sent.map { it.value })
    }

    @Test
    fun theOpenIsTaggedWithItsSourceAndAgainOnAReturnFromBackground() {
        // The process lifecycle is driven by hand, and it is already RESUMED before the manager
        // starts watching it.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.RESUMED
        // As the splash screen does (setupTagging) for an app opened by a recipe link.
        val manager = TaggingManager(context, { error("not used") }, { error("not used") })
        // Unconfined with UNDISPATCHED starts the suspend call on this thread at once, so it runs
        // up to its first suspension before the next line.
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            manager.initDefaultTaggingParameters(DeeplinkType.RECIPE)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The open's source is stored in the common parameters under Open, as the deeplink type's
        // name.
        assertEquals("RECIPE", Analytics.commonParams.getString("Open"))
        // Watching the process replays its resume: that is no second open.
        assertEquals(emptyList<Message>(), sent)

        // A pause then a resume stands for leaving the app and coming back. This sends one Open
        // event whose source is BACKGROUND.
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertEquals(listOf("event" to "Open"), sent.map { it.type to it.value })
        assertEquals("BACKGROUND", sent.single().extras.toMap()["Open"])
        assertEquals("BACKGROUND", Analytics.commonParams.getString("Open"))
    }

    /** Lets WorkManager run the queued tagging work to its end. */
    private fun awaitTagging() {
        // Polls up to 200 times with 50 ms sleeps, about 10 s in all. If no work named tagging
        // exists, all over the empty list is true and the wait ends at once.
        val workManager = WorkManager.getInstance(context)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (workManager.getWorkInfosForUniqueWork("tagging").get().all { it.state.isFinished }) return
            Thread.sleep(50)
        }
        fail("the tagging work did not finish")
    }
}
