/*
 * Checks how ImageProcessingResult turns the outcome of an image-processing work into
 * PictureUploadState values. Each test enqueues an ImageProcessResultsWorker whose input data
 * stands for the merged outputs of per-picture works. The test then collects the result's flow on
 * the main looper until a state reports isDone. A synchronous WorkManager executor runs the work
 * as soon as it is enqueued. The collected flow then only needs the main looper idled to deliver
 * states.
 */
package app.imageprocessing

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.gardenor.util.resource.internal.ImageProcessResultsWorker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageProcessingResultTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Must run before any WorkManager.getInstance call, or no test instance exists for the
        // context.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    /** Runs the results step of a capture on the merged outputs of its per-picture works. */
    private fun stateAfter(vararg outputs: Pair<String, Any>): PictureUploadState {
        // The pairs are arrays, one entry per picture, with the same index across "success" and
        // "outputFilePath".
        val request = OneTimeWorkRequestBuilder<ImageProcessResultsWorker>().setInputData(workDataOf(*outputs)).build()
        WorkManager.getInstance(context).enqueue(request)
        val states = mutableListOf<PictureUploadState>()
        // Main.immediate lets collection start at once on the test thread. The looper is idled to
        // deliver later emissions.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { ImageProcessingResult(request.id).toFlow(context).collect { states += it } }
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.lastOrNull()?.isDone == true) return@repeat
            Thread.sleep(20)
        }
        // Cancelling stops the collection, which would otherwise follow the work forever. last()
        // throws if nothing was emitted.
        scope.cancel()
        return states.last()
    }

    @Test
    fun everyPictureProcessedGivesTheirFiles() {
        // Both flags are true, so the state lists both paths as files, in input order.
        val state = stateAfter("success" to booleanArrayOf(true, true), "outputFilePath" to arrayOf("/a.jpg", "/b.jpg"))
        assertEquals(PictureUploadState.Uploaded(listOf(File("/a.jpg"), File("/b.jpg"))), state)
    }

    @Test
    fun oneFailedPictureFailsTheCaptureWithItsCode() {
        // The second picture fails. The capture fails with the error codes given, here the single
        // code 2, and the successful file is dropped.
        val state = stateAfter(
            "success" to booleanArrayOf(true, false),
            "outputFilePath" to arrayOf("/a.jpg", "/b.jpg"),
            "errorCode" to intArrayOf(2),
        )
        assertEquals(PictureUploadState.Failed(listOf(2)), state)
    }

    @Test
    fun noWorkStaysNotStarted() {
        val states = mutableListOf<PictureUploadState>()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // A null work id gives a flow with no work to follow. NOT_STARTED must be its only
        // emission.
        scope.launch { ImageProcessingResult(null).toFlow(context).collect { states += it } }
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        assertEquals(listOf(PictureUploadState.NOT_STARTED), states)
    }
}
