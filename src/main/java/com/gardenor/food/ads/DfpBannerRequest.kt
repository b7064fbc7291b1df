/*
 * Arguments for one Ad Manager banner request. The request keeps its own copy of the sizes and
 * stores the prebid adapter. When Criteo is on, it registers two Criteo banner units for the same
 * ad unit id, one with the default banner size and one with the default pave size.
 */
package com.gardenor.food.ads

import ads.AdArgs
import adargs.AdUnitArgs
import app.ads.prebid.EasyPrebidAdapter
import com.criteo.publisher.model.BannerAdUnit
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class DfpBannerRequest(
    unitId: String,
    sizes: Array<AdSize>,
    requestBuilder: AdManagerAdRequest.Builder,
    criteoEnabled: Boolean,
    prebidEnabled: EasyPrebidAdapter?,
) : AdUnitArgs(unitId, requestBuilder), AdArgs {
    /**
     * A copy, so later writes to the caller's array do not change this request.
     */
    val sizes = sizes.copyOf()

    /**
     * Runs after the AdUnitArgs constructor, so adUnitId is already set when the Criteo units are
     * built.
     */
    init {
        setCriteoEnabled(criteoEnabled)
        prebidAdapter = prebidEnabled
    }

    @JvmName("applyCriteoEnabled") // the inherited property criteoEnabled has the JVM setter setCriteoEnabled
    fun setCriteoEnabled(criteoEnabled: Boolean) {
        this.criteoEnabled = criteoEnabled
        // Passing false only clears the flag and adds no unit.
        if (criteoEnabled) {
            addCriteoAdUnit(
                BannerAdUnit(
                    adUnitId,
                    AdArgs.defaultCriteoBannerSize
                )
            )
            addCriteoAdUnit(BannerAdUnit(adUnitId, AdArgs.defaultCriteoPaveSize))
        }
    }
}
