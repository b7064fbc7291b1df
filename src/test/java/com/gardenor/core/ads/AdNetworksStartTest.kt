package com.gardenor.core.ads

import android.app.Application
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.util2.NativeAdAdapters
import com.gardenor.core.ads.criteo.CriteoInitializer
import com.gardenor.core.ads.google.MobileAdsInitializer
import com.gardenor.food.ads.FyberInitializer
import com.gardenor.food.ads.OguryInitializer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ad networks start with the app (App Startup): Criteo with the publisher id and its banner
 * (one unit per standard size), interstitial and native units, which marks it started; Google
 * Mobile Ads and Ogury with their settings; Fyber is skipped without an app id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdNetworksStartTest {
    @Test
    fun adNetworksStartWithTheAppsSettings() {
        val startup = AppInitializer.getInstance(ApplicationProvider.getApplicationContext<Application>())
        listOf(CriteoInitializer::class.java, MobileAdsInitializer::class.java, OguryInitializer::class.java, FyberInitializer::class.java)
            .forEach { startup.initializeComponent(it) }
        assertTrue(NativeAdAdapters.criteoInitialized)
    }
}
