package com.gardenor.food.splash

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.home.HomeActivity
import app.deeplink.DeeplinkType
import com.google.firebase.provider.FirebaseInitProvider
import consent.ConsentPreferences
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    @Before
    fun setUp() {
        // Binders first: Firebase's provider binds its sessions service while it starts.
        launcher.bindManifestServices(app)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // A fresh install: the consent SDK and the consent store are process-wide singletons,
        // which Robolectric keeps from one test to the next.
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("test"))
        runBlocking { ConsentPreferences.getPrefs(app).edit { it.clear() } }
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
            Thread.sleep(10)
        }
        throw AssertionError("The splash started no activity within $maxWait ms")
    }
}
