/*
 * Initializes the Google Mobile Ads SDK at app startup through androidx.startup, and only when a
 * boolean resource enables it.
 */
package com.gardenor.core.ads.google

import android.content.Context
import com.enki.Enki750g.R
import com.google.android.gms.ads.MobileAds
import androidx.startup.Initializer

class MobileAdsInitializer : Initializer<Unit> {

    override
    /**
     * An empty list means no other initializer has to run first.
     */
    fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override
    fun create(context: Context) {
        if (context.resources.getBoolean(R.bool.core_ads_google_enable)) {
            MobileAds.initialize(context)
        }
    }
}
