package launcher

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.BillingManager
import app.helper.ServiceLocator
import app.lifecycle2.AppLifecycleTracker
import app.profile2.AppProfileManager
import consent2.ConsentManager
import io.didomi.sdk.Didomi
import network.BaseNetworkMonitor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric keeps the classes, and so their statics, from test to test of a run, where each start of
 * the app on Android is a new process. Before each test's application is made, this drops what a new
 * process does not hold: the process singletons made on an earlier test's application (the helper locator,
 * the app lifecycle tracker, the app profile manager, the consent manager and SDK with its listeners, the billing manager, the connectivity monitor, the session's, favourites' and step by step's DataStores) and the process lifecycle's state and
 * observers (every earlier application's).
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        for (type in listOf(ServiceLocator::class.java, AppLifecycleTracker::class.java, AppProfileManager::class.java,
                ConsentManager::class.java, Didomi::class.java, BillingManager::class.java, BaseNetworkMonitor::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // App Startup's record of the initializers it ran (the connectivity monitor's among them) goes with them.
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // So does the Prebid SDK's start (its stand-in's flag, and the requests that waited for it): a new process's requests wait again.
        org.prebid.mobile.PrebidMobile::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        com.gardenor.core.ads.prebid.PrebidInitializer.instances.clear()
        // The session's, the favourites' and the step by step's DataStores are made once, on the first application that reads them (their
        // delegates keep them). A store runs an edit's change in the caller's context while it holds the store: a change
        // that an earlier test left on the main looper went with that test's looper and held the store for good, and
        // every later sign-in or sign-out waited on it.
        for ((owner, name) in listOf("app.auth.UserInfoStorage" to "userInfoDataStore\$delegate", "app.favorite.FavoritePrefsKt" to "favoritePrefsDelegate",
                "app.recipe.step.StepPreferences" to "stepByStepKey")) {
            val delegate = Class.forName(owner).getDeclaredField(name).apply { isAccessible = true }.get(null)
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
        // An exception that escapes a thread ends the test's work there, as on a JVM, not the whole run
        // (the handlers the app installs, Crashlytics', hand it on to this one).
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread: ${e.stackTraceToString()}") }
        val owner = ProcessLifecycleOwner.get()
        fun set(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("registry", LifecycleRegistry(owner))
        set("startedCounter", 0)
        set("resumedCounter", 0)
        set("pauseSent", true)
        set("stopSent", true)
        // Compose's main dispatcher is one for the run: a frame or message it had posted when an earlier
        // test ended was dropped with that test's looper, and its flags then kept it from ever posting again.
        val main = androidx.compose.ui.platform.AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<*>
        if (main.isInitialized()) {
            val compose = (main.value as kotlin.coroutines.CoroutineContext)[kotlin.coroutines.ContinuationInterceptor]!!
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
                compose.javaClass.getDeclaredField(flag).apply { isAccessible = true }.set(compose, false)
        }
    }
}
