/*
 * Supplies PulseStore's native ad adapter, built once on first access from the AdViewProvider
 * service found through ServiceLookup.
 */
package com.gardenor.food.ads

import android.content.Context
import app.service.ServiceLookup
import pulse.PulseStore

class PulseHelper(
    private val context: Context
) : PulseStore {

    override val nativeAdAdapter: DfpAdProvider by lazy {
        ServiceLookup.getService(context, AdViewProvider::class.java).createAdView()
    }

}
