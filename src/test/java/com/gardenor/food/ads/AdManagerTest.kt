package com.gardenor.food.ads

import adargs.BannerAdArgs
import adargs.BannerAdSizesArgs
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.gardenor.core.billing.BillingClient
import com.gardenor.food.Application
import com.gardenor.food.deeplink.DeeplinkTarget
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAdOptions
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ad configuration that every banner and native slot of the app is built from, as the app's
 * component hands out its ad manager: the slot's ad unit, sizes, bidders and targeting; no ad for
 * placements without sizes and for premium users; ad links opened in the app or in the browser.
 */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = app.generatedComponent() as AppComponent
    private val adManager: AdManager get() = component.adsManager.get()

    @Test
    fun headerBannerOfAScreen() {
        val banner = adManager.loadBanner(
            AdManager.Placement.HOME_TOP,
            mapOf("tags" to AdsTargetingValue.List(listOf("soup", "quick")), "hidden" to AdsTargetingValue.Null),
        ) as BannerAdArgs

        assertEquals("/1234/recipes/home", banner.adUnitId)
        assertEquals(listOf(AdSize(320, 50), AdSize.FLUID), banner.adSizes)
        assertTrue(banner.prebidAdapter is PrebidBannerAdUnitConfig)
        // The home ad unit is one of the Criteo banner units: its bid completes the request.
        assertEquals(1, banner.adapters!!.size)
        val targeting = banner.createBuilder().build().customTargeting
        assertEquals(listOf("soup", "quick"), targeting.getStringArrayList("tags"))
        assertEquals(false, targeting.containsKey("hidden"))
        assertEquals("Android_6.1.5", targeting.getString("app_version"))
        assertEquals("home", targeting.getString("section"))
        assertEquals("header", targeting.getString("position"))
    }

    @Test
    fun slotsInLists() {
        // A native slot of a list, which may take a rectangle banner instead.
        val native = adManager.createAdRequest(AdManager.Placement.RECIPE_SIMILAR) as BannerAdSizesArgs
        assertEquals("/1234/recipes/recipe", native.adUnitId)
        assertTrue(native.isBannerEnabled)
        assertEquals(listOf(AdSize(300, 250), AdSize.FLUID), native.bannerAdSizes.toList())
        assertEquals(NativeAdOptions.ADCHOICES_TOP_RIGHT, native.nativeAdOptions.adChoicesPlacement)
        assertEquals("recette", native.createRequestBuilder().build().customTargeting.getString("section"))

        // A banner-only slot: none where the placement has no sizes.
        val comments = adManager.createAdRequest(AdManager.Placement.RECIPE_COMMENTS_FIRST, isCustomRequest = true) as DfpBannerRequest
        assertEquals("rectangle_btf", comments.requestBuilder.build().customTargeting.getString("position"))
        assertNull(adManager.createAdRequest(AdManager.Placement.SPLASH_INTERSTITIAL, isCustomRequest = true))
        assertSame(NoOpAdListener.INSTANCE, adManager.loadBanner(AdManager.Placement.SPLASH_INTERSTITIAL))
    }

    @Test
    fun adLinksOpenInTheAppOrInTheBrowser() {
        val recipe = adManager.resolveDeeplink("deeplink", "gardenor://recipe/12") as AdTarget.DeeplinkAdTarget
        assertTrue(recipe.target is DeeplinkTarget.Recipe)
        val page = adManager.resolveDeeplink("deeplink", "https://shop.example.org/offer") as AdTarget.UriAdTarget
        assertEquals("shop.example.org", page.uri.host)
        assertNull(adManager.resolveDeeplink("deeplink", "not a link"))
        assertNull(adManager.resolveDeeplink("close", "gardenor://recipe/12"))
    }

    @Test
    fun premiumUsersGetNoAds() {
        // The store reports a premium subscription (here handed in by the test).
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val client = BillingClient(controller.get(), component.billingManager.get())
        // As the app's screens hold it: the client follows the activity's lifecycle.
        controller.get().lifecycle.addObserver(client)
        controller.setup()
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"com.enki.Enki750g","productId":"premium_yearly","purchaseTime":1,"purchaseState":0,"purchaseToken":"t","acknowledged":true}""",
            "signature",
        )
        client.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(purchase))
        val premium = component.premiumManager.get()
        // The preference store writes on its IO dispatcher: let it and the main looper run.
        val end = System.currentTimeMillis() + 5000
        while (!premium.isPremium() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(premium.isPremium())
        assertSame(NoOpAdListener.INSTANCE, adManager.loadBanner(AdManager.Placement.HOME_TOP))
        assertSame(NoOpAdListener.INSTANCE, adManager.createAdRequest(AdManager.Placement.RECIPE_SIMILAR))

        // The subscription ends (the preference store outlives the test in this process): ads again.
        client.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf())
        val unpaid = System.currentTimeMillis() + 5000
        while (premium.isPremium() && System.currentTimeMillis() < unpaid) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(adManager.loadBanner(AdManager.Placement.HOME_TOP) is BannerAdArgs)
    }
}
