/*
 * Starts the Criteo SDK during app startup, driven by resources: an enable flag, a publisher id
 * and three arrays of banner, interstitial and native ad unit ids. All units go into one list
 * passed to the builder, and only a successful init sets the shared NativeAdAdapters flag.
 */
package com.gardenor.core.ads.criteo

import app.util2.NativeAdAdapters
import ads.AdArgs.Companion.defaultSmartphoneBannerAdSizes
import ads.AdArgs.Companion.defaultTabletBannerAdSizes
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.BannerAdUnit
import com.criteo.publisher.model.InterstitialAdUnit
import com.criteo.publisher.model.NativeAdUnit
import com.enki.Enki750g.R

class CriteoInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (!context.resources.getBoolean(R.bool.core_ads_criteo_enable)) return

        // A blank publisher id stops setup the same way the disabled flag does.
        val publisherId = context.getString(R.string.core_ads_criteo_publisher_id)
            .takeIf(String::isNotBlank)
            ?: return

        val adUnits = ArrayList<AdUnit>()

        (defaultSmartphoneBannerAdSizes + defaultTabletBannerAdSizes).also { sizes ->
            for (adUnitId in context.resources.getStringArray(R.array.core_ads_criteo_banner_ad_units)) {
                // Each banner id becomes one unit per size in the combined smartphone and tablet
                // list, so 2 ids and 5 sizes give 10 units.
                adUnits += sizes.map { size -> BannerAdUnit(adUnitId, AdSize(size.width, size.height)) }
            }
        }

        for (adUnitId in context.resources.getStringArray(R.array.core_ads_criteo_interstitial_ad_units)) {
            adUnits += InterstitialAdUnit(adUnitId)
        }

        for (adUnitId in context.resources.getStringArray(R.array.core_ads_criteo_native_ad_units)) {
            adUnits += NativeAdUnit(adUnitId)
        }

        // The builder takes an Application, so the context is narrowed to its application context.
        val application = context.applicationContext as Application
        try {
            Criteo.Builder(application, publisherId)
                .adUnits(adUnits)
                .debugLogsEnabled(false)
                .init()

            // Marks Criteo as initialized
            NativeAdAdapters.criteoInitialized = true
        } catch (e: CriteoInitException) {
            // A failed init skips the flag assignment above and is only logged, so startup
            // continues.
            Log.w("EasyCriteoAdapter", e)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
