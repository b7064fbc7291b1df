package com.gardenor.food.splash

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.ads.AdManager
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.model.AppProfile
import com.gardenor.food.recipe.full.RecipeActivity
import app.deeplink.DeeplinkType
import consent.ConsentPreferences
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's start: the launcher runs the startup and hands over to the home screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** What an uncaught exception ends: on a phone the app; here the test, which reports it. */
    @Volatile private var crash: Throwable? = null

    @Before
    fun setUp() {
        // Binders first: Firebase's provider binds its sessions service while it starts.
        launcher.bindManifestServices(app)
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        // A fresh install: the consent SDK and the consent store are process-wide singletons,
        // which Robolectric keeps from one test to the next.
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("test"))
        runBlocking { ConsentPreferences.getPrefs(app).edit { it.clear() } }
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
    }

    @After
    fun tearDown() {
        crash?.let { throw AssertionError("The app crashed", it) }
    }

    @Test
    fun firstStartAsksConsentThenHandsOverToHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()

        // The consent notice holds the start until the user answers it.
        var notice: AlertDialog? = null
        repeat(100) { if (notice == null) { idle(); notice = ShadowDialog.getLatestDialog() as? AlertDialog } }
        assertTrue(notice!!.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)
        notice!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val next = nextStartedActivity()
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun deepLinkTargetGoesToHomeWithoutWaitingForAnAd() {
        Didomi.getInstance().setUserAgreeToAll() // answered on an earlier start
        val target = DeeplinkTarget.Activity(Intent(Intent.ACTION_VIEW).setClassName(app, HomeActivity::class.java.name))
        val intent = Intent(app, SplashActivity::class.java)
            .putExtra("com.gardenor.food.DEEPLINK", Deeplink(target, DeeplinkType.BROWSER, skipAds = true))
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

        // skipAds: no interstitial is waited for, so the hand-over comes well before the ad timeout.
        val next = nextStartedActivity(maxWait = SplashViewModel.timeout.inWholeMilliseconds / 2)
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertEquals(target, next.getParcelableExtra<DeeplinkTarget>("target"))
    }

    @Test
    fun withoutAnInterstitialTheSplashHandsOverToHomeAtItsTimeout() {
        Didomi.getInstance().setUserAgreeToAll()
        // Screens already shown in this process reach the profile's screen capping: the splash
        // asks for its interstitial and waits for it; the ad server has none.
        val screensShown = AdManager.requestCount
        AdManager.requestCount = 100
        try {
            val start = System.nanoTime()
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            // The looper's clock stands still, so the whole wait is the real-time timeout.
            var next: Intent? = null
            while (next == null && System.nanoTime() - start < 20_000_000_000) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(app).nextStartedActivity
                Thread.sleep(50)
            }
            assertEquals(HomeActivity::class.java.name, next?.component?.className)
            assertTrue(System.nanoTime() - start >= AppProfile.DEFAULT_SPLASH_INTER_TIMEOUT.toNanos())
        } finally {
            AdManager.requestCount = screensShown
        }
    }

    @Test
    fun aRecipeLinkStartsHomeWhichOpensTheRecipe() {
        Didomi.getInstance().setUserAgreeToAll()
        // gardenorpub:// is a public link: no splash ad is waited for.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("gardenorpub://recipe/101"))
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()

        val home = nextStartedActivity()
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        Robolectric.buildActivity(HomeActivity::class.java, home).setup()
        val recipe = nextStartedActivity()
        assertEquals(RecipeActivity::class.java.name, recipe.component?.className)
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /** Runs the main looper, moving the clock on, until the splash starts an activity. */
    private fun nextStartedActivity(maxWait: Long = 20_000): Intent {
        val looper = shadowOf(Looper.getMainLooper())
        var waited = 0L
        while (waited <= maxWait) {
            looper.idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            looper.idleFor(Duration.ofMillis(100))
            waited += 100
            Thread.sleep(50) // the startup's disk and network work runs on real threads
        }
        throw AssertionError("The splash started no activity within $maxWait ms")
    }
}
