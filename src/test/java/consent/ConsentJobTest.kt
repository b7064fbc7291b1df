package consent

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.gardenor.core.cmp.CMPInitializer
import com.gardenor.food.splash.SplashActivity
import com.google.firebase.provider.FirebaseInitProvider
import consent.ConsentGate.ConsentStatus
import consent2.ConsentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * First start: the consent platform asks for consent, the notice shows on the splash, the user's
 * answer is kept, read back, and gates the ads' consent.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun freshInstall() {
        // The process start: Android makes Firebase's provider (it binds its sessions service).
        launcher.bindManifestServices(context)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        // The consent store is a process-wide DataStore, which Robolectric keeps from one test to the
        // next (an earlier start's answer would be read back).
        runBlocking { ConsentPreferences.getPrefs(context).edit { it.clear() } }
    }

    @Test
    fun consentIsAskedOnFirstStartThenKept() {
        val cmp = CMPInitializer().create(context) as ConsentManager
        val gate = DidomiConsentManager(context, cmp, ProcessLifecycleOwner.get().lifecycleScope)

        assertEquals(ConsentStatus.YES, launcher.offMain { gate.getConsentStatus() })

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        gate.bindSplash(splash)
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The store reads back what it holds while the answer reaches it off the main thread.
        repeat(100) { if (launcher.offMain { gate.getConsentStatus() } != ConsentStatus.NO) Thread.sleep(20) }
        assertEquals(ConsentStatus.NO, launcher.offMain { gate.getConsentStatus() })
        assertFalse(gate.isConsentGiven())
        assertFalse(cmp.didomi.shouldConsentBeCollected())

        gate.attachToActivity(splash)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(gate.isConsentGiven())
    }
}
