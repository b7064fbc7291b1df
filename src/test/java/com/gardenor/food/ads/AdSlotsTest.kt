package com.gardenor.food.ads

import ads.list.BaseAdListViewModel
import ads2.BannerState
import android.os.Looper
import android.view.View
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.gardenor.food.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import predicates.AdPlacement
import premium.PremiumAdHelper

/**
 * The banner and native slots of the screens, on the ad server stand-in that fills nothing: the
 * banner asks for its ad unit and hides its slot; a list asks for a native ad every few items
 * (where its placement puts them) and keeps no ad row.
 */
@RunWith(RobolectricTestRunner::class)
class AdSlotsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = app.generatedComponent() as AppComponent
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /** The process start's App Startup starts the Prebid SDK, which ad requests wait for (Robolectric runs no provider). */
    @Before
    fun startPrebid() {
        AppInitializer.getInstance(app).initializeComponent(com.gardenor.core.ads.prebid.PrebidInitializer::class.java)
    }

    @After
    fun stop() = scope.cancel()

    /** The request is completed by the bidders off the main thread: let them and the main looper run. */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun bannerWithoutAnAdHidesItsSlot() {
        val banner = DfpBannerContainerState(app, scope, true)
        val states = mutableListOf<BannerState>()
        scope.launch {
            banner.loadBanners(component.adsManager.get().loadBanner(AdManager.Placement.RECIPE_TOP)).collect { states += it }
        }
        idleUntil { states.isNotEmpty() }

        val view = banner.view!!
        assertEquals("/1234/recipes/recipe", view.adUnitId)
        assertEquals(listOf<BannerState>(BannerState.Empty), states)
        assertEquals(View.GONE, view.visibility)
        assertFalse(banner.isShown)
    }

    private class Natives(app: Application, component: AppComponent) : BaseAdListViewModel<String>(
        app, PremiumAdHelper(component.premiumManager.get()), component.adsManager.get()
    ) {
        private val loader = DfpAdProvider(app)
        val asked = mutableListOf<Int>()

        override fun canLoadNatives() = true
        override fun getNativeLoader() = loader
        override fun getAdPlacement() = AdPlacement(increment = 4, firstAdIndex = 3)
        override fun createNativeAdView(index: Int) =
            adManager.createAdRequest(AdManager.Placement.HOME_REPEATING_FIRST).also { asked += index }
        override suspend fun loadPage(refresh: Boolean, page: Int) = (1..12).map { "recipe $it" }
    }

    @Test
    fun listAsksForItsNativesAndKeepsNoEmptySlot() {
        val list = Natives(app, component)
        list.init()
        runBlocking { list.loadFirstData() }
        list.onVisibleRangeChanged(0, 8)
        idleUntil { list.asked.size == 3 && list.nativeStatuses.value.size() == 0 }

        // The 3rd item, then every 4th, within the visible rows and the rows just past them.
        assertEquals(listOf(2, 6, 10), list.asked)
        assertEquals(0, list.nativeStatuses.value.size())
        val rows = runBlocking { list.items.first() }
        assertTrue(rows.none { it.type == list.bannerViewType || it.type == list.nativeViewType })
    }
}
