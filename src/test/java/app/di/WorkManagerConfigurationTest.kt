/*
 * Checks that the worker factory in the app's WorkManager configuration builds CancelTaggingWorker
 * with its dependencies from the app component. The test records a tagging through the component's
 * DAO. It runs the worker, built with that factory, on input with the same type and id, and
 * expects success and the record gone.
 */
package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.gardenor.food.tagging.CancelTaggingWorker
import com.gardenor.food.tagging.TaggingInfo
import android.os.Bundle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The WorkManager configuration of the app builds its workers through the app component. */
@RunWith(RobolectricTestRunner::class)
class WorkManagerConfigurationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The cast throws ClassCastException unless the test application is a HiltApplication whose
     * generated component is an AppComponent.
     */
    private val component = (app as HiltApplication).generatedComponent() as AppComponent

    @Test
    fun workerGetsItsDependenciesFromTheComponent() = runBlocking {
        val dao = component.taggingDao.get()
        dao.recordTagging("recipe", "42", TaggingInfo("view", Bundle()))
        assertNotNull(dao.findLastInfo())

        // The factory comes from the app's own configuration, so the app must implement
        // Configuration.Provider.
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        val worker = TestListenableWorkerBuilder<CancelTaggingWorker>(app)
            .setWorkerFactory(factory)
            .setInputData(workDataOf("type" to "recipe", "id" to "42"))
            .build()

        // doWork is called directly inside runBlocking, so the worker runs without any WorkManager
        // scheduling.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // The worker removes the tagging recorded for type "recipe" and id "42", leaving nothing
        // to find.
        assertNull(dao.findLastInfo())
    }
}
