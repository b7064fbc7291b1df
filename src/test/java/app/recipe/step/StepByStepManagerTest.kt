/*
 * Checks that StepByStepManager answers true only the first time for the onboarding and for the
 * tooltip, each on its own flag. The answer is stored, so a second manager on the same context
 * also gets false. The checks run inside runBlocking.
 */
package app.recipe.step

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StepByStepManagerTest {

    @Test
    fun onboardingAndTooltipShowOnceEachAndStayStored() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val manager = StepByStepManager(context)
        assertTrue(manager.canShowOnboarding())
        // Asking is what records the flag, so the second call already sees it set.
        assertFalse(manager.canShowOnboarding())
        // The tooltip has its own flag.
        assertTrue(manager.canShowTooltip())
        assertFalse(manager.canShowTooltip())
        // A new manager reads the same store.
        assertFalse(StepByStepManager(context).canShowOnboarding())
    }
}
