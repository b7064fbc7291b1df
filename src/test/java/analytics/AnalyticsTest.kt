/*
 * Checks analytics startup and debug logging under Robolectric. start() creates Firebase's
 * provider, then runs the component discovery initializer before AnalyticsInitializer by hand, as
 * App Startup would. A recorder LoggingComponent put into PluginRegistry under "Recorder" captures
 * each hit the components receive. removeRecorder() takes it out and resets Analytics.debug and
 * commonParams, because these live in static state shared by both tests.
 */
package analytics

import android.app.Application
import android.os.Bundle
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import com.gardenor.analytics.AnalyticsInitializer
import com.gardenor.analytics.components.ComponentDiscoveryInitializer
import androidx.test.core.app.ApplicationProvider
import app.plugin.PluginRegistry
import com.gardenor.analytics.components.LoggingComponent
import com.gardenor.analytics.logging.BaseLoggingComponent
import com.gardenor.analytics.logging.Hit
import com.google.firebase.provider.FirebaseInitProvider
import config.AnalyticsServerConfig
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own application class from starting anything; startup
 * happens only through what start() runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {
    private val hits = ArrayList<Hit>()

    // Stands for a log server: receives what the logging components receive.
    private val recorder = object : LoggingComponent {
        override fun getName() = "Recorder"
        override fun isEnabled() = true
        override fun onInitialize(context: android.content.Context) = Unit
        // Keeps every hit unfiltered, so an empty list proves nothing reached the components.
        override fun log(hit: Hit) {
            hits += hit
        }
    }

    @Before
    fun start() {
        // As the app starts: Firebase's provider, then what App Startup's entry for
        // AnalyticsInitializer runs (its dependency, the component discovery, first).
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Runs first because AnalyticsInitializer depends on the components it discovers.
        ComponentDiscoveryInitializer().create(context)
        AnalyticsInitializer().create(context)
    }

    @After
    fun removeRecorder() {
        PluginRegistry.plugins.remove("Recorder")
        Analytics.debug = false
        Analytics.commonParams = Bundle.EMPTY
    }

    @Test
    fun startupRegistersTheDeclaredComponentsAndKeepsLoggingOffInARelease() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // App Startup lists each initializer as meta-data on its provider, keyed by class name
        // with the value "androidx.startup".
        val startup = context.packageManager.getProviderInfo(ComponentName(context, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        assertEquals("androidx.startup", startup.metaData.getString(AnalyticsInitializer::class.java.name))
        // Compared as a list, so the registration order is checked too.
        assertEquals(listOf("BaseLogging", "LogForward"), PluginRegistry.plugins.keys.toList())
        val base = PluginRegistry.plugins["BaseLogging"] as BaseLoggingComponent
        assertEquals("Recipes", base.appName)
        // The test app is not debuggable, and auto-enable follows that flag.
        assertFalse(Analytics.debug)
        // The first send happens with no recorder registered. The second happens after it is
        // added, and with debug off neither send records a hit.
        Analytics().event("Open").send()
        PluginRegistry.plugins["Recorder"] = recorder
        Analytics.event("Open").send()
        assertEquals(emptyList<Hit>(), hits)
    }

    @Test
    fun debugLoggingSendsEventsScreensAndUserPropertiesToTheLoggingComponents() {
        PluginRegistry.plugins["Recorder"] = recorder
        // The log server saved from the debug menu's dialog: LogForwardComponent posts each hit there.
        val server = MockWebServer()
        // One queued response for each of the three hits posted below.
        repeat(3) { server.enqueue(MockResponse()) }
        server.start()
        AnalyticsServerConfig.setServer(server.url("/hits").toString())
        Analytics.debug = true
        // "Sort" here deliberately collides with the event's own "Sort" parameter below.
        Analytics.commonParams = Bundle().apply {
            putString("Open", "DIRECT")
            putString("Sort", "common")
        }

        Analytics().event("Sort").addString("Sort", "Rating").send()
        Analytics().screen("Recipe_Page").addAll(Bundle().apply { putInt("Recipe_ID", 42) }).send()
        // Sent at once with no send() call; the message value joins name and value with a colon,
        // giving "Premium_user:No".
        Analytics.userProperty("Premium_user", "No")

        val messages = hits.map { it.message }
        assertEquals(listOf("event", "screen", "user_profile"), messages.map { it.type })
        assertEquals(listOf("Sort", "Recipe_Page", "Premium_user:No"), messages.map { it.value })
        // Common parameters come first; the event's own value wins for a shared key.
        assertEquals(mapOf("Open" to "DIRECT", "Sort" to "Rating"), messages[0].extras.toMap())
        // The Int 42 arrives in the extras as the string "42".
        assertEquals("42", messages[1].extras.toMap()["Recipe_ID"])
        assertEquals("FA", hits[0].type)
        assertEquals("Recipes", hits[0].appName)

        // What the log server receives reads back the same.
        val posted = List(3) {
            // takeRequest returns null after 10 s, hence the null check; single() fails unless
            // each post carries exactly one hit.
            val request = server.takeRequest(10, TimeUnit.SECONDS)
            assertNotNull(request)
            Json.decodeFromString<List<Hit>>(request!!.body.readUtf8()).single()
        }
        server.shutdown()
        // Compared as sets, since the posts may arrive in a different order from the logging.
        assertEquals(hits.toSet(), posted.toSet())
    }
}
