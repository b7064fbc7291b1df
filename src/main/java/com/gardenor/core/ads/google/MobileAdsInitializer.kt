package com.gardenor.core.ads.google

import android.content.Context
import com.enki.Enki750g.R
import com.google.android.gms.ads.MobileAds
import j5.StartupInitializer

class MobileAdsInitializer : StartupInitializer<Unit> {

    override
    val dependencies: List<Class<out StartupInitializer<*>>>
        get() = emptyList()

    override
    fun initializeAds(context: Context) {
        // The SDK is initialized only when the core_ads_google_enable resource flag is true.
        if (context.resources.getBoolean(R.bool.core_ads_google_enable)) {
            MobileAds.initialize(context)
        }
    }
}
