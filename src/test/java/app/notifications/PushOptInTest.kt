/*
 * Runs the app's consent modules against a real Didomi instance and checks their effect on Batch
 * push and on analytics tags. Firebase, the component discovery and the analytics initializer are
 * started by hand, and a recording logging component is registered. consentChanged repeats what
 * happens on each consent change: the helper tags the consent, then each module is told of it.
 * Agreeing to everything must give Batch an installation ID and log the full-consent hits.
 * Disagreeing must clear the ID and log the dissent hits.
 */
package app.notifications

import android.app.Application
import android.content.Context
import com.gardenor.analytics.AnalyticsInitializer
import com.gardenor.analytics.components.ComponentDiscoveryInitializer
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.plugin.PluginRegistry
import com.batch.android.Batch
import com.gardenor.analytics.components.LoggingComponent
import com.gardenor.analytics.logging.Hit
import com.gardenor.food.consent.CmpHelper
import com.google.firebase.provider.FirebaseInitProvider
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushOptInTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String?>()
    /**
     * Records each hit's message value in order, so the test can compare exactly what was tagged.
     */
    private val recorder = object : LoggingComponent {
        override fun getName() = "Recorder"
        override fun isEnabled() = true
        override fun onInitialize(context: Context) = Unit
        override fun log(hit: Hit) {
            logged += hit.message.value
        }
    }

    /**
     * The registry and the debug flag outlive the test, so both are restored for later tests.
     */
    @After
    fun tearDown() {
        PluginRegistry.plugins.remove("Recorder")
        Analytics.debug = false
    }

    @Test
    fun theUsersConsentOptsPushInAndOutAndIsTagged() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        // Components are discovered before the analytics initializer runs.
        ComponentDiscoveryInitializer().create(context)
        AnalyticsInitializer().create(context)
        PluginRegistry.plugins["Recorder"] = recorder
        Analytics.debug = true
        val didomi = Didomi.getInstance().apply { initialize(context, DidomiInitializeParameters("key", null)) }
        // The app's consent configuration, as ConsentManager finds it through the ServiceLocator.
        val config = CmpHelper(context)
        // What ModuleConsentForwarder does on each consent change.
        fun consentChanged() {
            config.tagConsent(didomi)
            // The empty strings are passed to every module as they stand.
            config.modules.forEach { it.onConsentUpdated(context, didomi, "", "") }
        }

        didomi.setUserAgreeToAll()
        consentChanged()
        assertNotNull(Batch.User.getInstallationID())
        assertEquals(listOf("Full_Consent", "consent_Googlepurpose:Consent"), logged)

        // Cleared so the next assertion sees only the hits of the second consent change.
        logged.clear()
        didomi.setUserDisagreeToAll()
        consentChanged()
        // Withdrawing consent must leave Batch without an installation ID.
        assertNull(Batch.User.getInstallationID())
        assertEquals(listOf("Full_Dissent", "consent_Googlepurpose:Dissent"), logged)
    }
}
