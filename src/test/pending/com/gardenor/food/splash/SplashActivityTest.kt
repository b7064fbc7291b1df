package com.gardenor.food.splash

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.home.HomeActivity
import app.deeplink.DeeplinkType
import com.google.firebase.provider.FirebaseInitProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: the launcher runs the startup and hands over to the home screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUpFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    @Test
    fun startupHandsOverToHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()

        val next = nextStartedActivity()
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun deepLinkTargetGoesToHomeWithoutWaitingForAnAd() {
        val target = DeeplinkTarget.Activity(Intent(Intent.ACTION_VIEW).setClassName(app, HomeActivity::class.java.name))
        val intent = Intent(app, SplashActivity::class.java)
            .putExtra("com.gardenor.food.DEEPLINK", Deeplink(target, DeeplinkType.BROWSER, skipAds = true))
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

        // skipAds: no interstitial is waited for, so the hand-over comes well before the ad timeout.
        val next = nextStartedActivity(maxWait = SplashViewModel.timeout.inWholeMilliseconds / 2)
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertEquals(target, next.getParcelableExtra<DeeplinkTarget>("target"))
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
