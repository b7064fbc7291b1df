package app.iau

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.ktx.requestUpdateFlow
import config.CoreConfig
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * With no Play Store the update check fails with an install error that the app expects and does
 * not report; any other error is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateErrorHandlerTest {
    private val reported = mutableListOf<Throwable>()

    init {
        CoreConfig.errorReporter = CoreConfig.ErrorReporter { reported += it }
    }

    @After
    fun noReporter() {
        CoreConfig.errorReporter = null
    }

    @Test
    fun theMissingStoreEndsTheCheckUnreported() {
        val manager = AppUpdateManagerFactory.create(ApplicationProvider.getApplicationContext<Application>())
        var failure: Throwable? = null
        val results = mutableListOf<Any>()
        // The store's answers arrive on the main looper, as they do in the app.
        val check = MainScope().launch {
            manager.requestUpdateFlow().catch { failure = it; updateErrorHandler(it) }.collect { results += it }
        }
        repeat(100) { if (!check.isCompleted) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        assertTrue(check.isCompleted)
        assertTrue(results.isEmpty())
        assertTrue(failure is InstallException)
        assertTrue(reported.isEmpty())
    }

    @Test
    fun otherErrorsAreReported() {
        val error = IllegalStateException("broken")
        updateErrorHandler(error)
        assertEquals(listOf(error), reported)
    }
}
