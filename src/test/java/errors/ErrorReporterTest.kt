/*
 * Checks that ErrorReporter.report disables exactly the object it was given, whether a Class or an
 * instance, both before and after Firebase is started.
 */
package errors

import android.app.Application
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorReporterTest {
    /**
     * Empty classes that serve only as distinct report targets.
     */
    private class Guarded
    private class Other

    @Test
    fun aReportedClassIsDisabledAndOthersRunOnWithOrWithoutCrashlytics() {
        // Before Firebase starts, the report stays in the log and does not throw.
        ErrorReporter.report(Guarded::class.java, IllegalStateException("first"))
        assertTrue(ErrorReporter.isDisabled(Guarded::class.java))
        assertFalse(ErrorReporter.isDisabled(Other::class.java))

        // Firebase starts through its init provider, so the second report takes the path with
        // Crashlytics present.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        val target = Other()
        ErrorReporter.report(target, RuntimeException("recorded by Crashlytics"))
        assertTrue(ErrorReporter.isDisabled(target))
        // A fresh Other instance is not disabled, so the key is the reported object itself, not
        // its class.
        assertFalse(ErrorReporter.isDisabled(Other()))
    }
}
