/*
 * Builds Prebid banner ad units for one ad position, which is given as the string resource id of
 * the position label. The constructor looks up that position's Prebid id in prebidIdsByPosition
 * and passes it to EasyPrebidAdapter. It also fetches the position's sizes from sizesCache.
 * DfpBannerRequest args are routed to createBannerAdUnit, and any other args go to the parent.
 */
package com.gardenor.food.ads

import android.content.Context
import android.util.SparseIntArray
import adargs.AdArgs
import com.enki.Enki750g.R
import com.google.android.gms.ads.AdSize
import com.gardenor.food.util.KeyedCache
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerBaseAdUnit
import app.ads.prebid.EasyPrebidAdapter

class PrebidBannerAdUnitConfig(context: Context, positionIndex: Int) : EasyPrebidAdapter(context.getString(prebidIdsByPosition[positionIndex])) {
    /**
     * This array comes from the sizesCache lambda for this position. It is empty for positions
     * that have no size list, such as the interstitial.
     */
    private val sizes = sizesCache[context, positionIndex]

    override fun createAdUnit(args: AdArgs): BannerBaseAdUnit? {
        return if (args is DfpBannerRequest) createBannerAdUnit(args.sizes) else super.createAdUnit(args)
    }

    override fun createBannerAdUnit(sizes: Array<AdSize>): BannerAdUnit? {
        // Requested sizes only decide whether a unit is built at all. An empty request returns
        // null, and otherwise the unit always uses the position's configured sizes.
        return if (sizes.isEmpty()) null else super.createBannerAdUnit(this.sizes)
    }

    companion object {
        /**
         * Keys are position label resource ids, and values are the string resource ids of the
         * matching Prebid ids.
         */
        private val prebidIdsByPosition = SparseIntArray().apply {
            put(R.string.position_interstitial, R.string.prebid_interstitial)
            put(R.string.position_header, R.string.prebid_header)
            put(R.string.position_rectangle_atf, R.string.prebid_rectangle_atf)
            put(R.string.position_rectangle_mtf, R.string.prebid_rectangle_mtf)
            put(R.string.position_rectangle_btf, R.string.prebid_rectangle_btf)
            put(R.string.position_inread, R.string.prebid_inread)
        }
        private val sizesCache = KeyedCache<Int, Array<AdSize>> { context, positionIndex ->
            val adSizesRes = when (positionIndex) {
                R.string.position_header -> R.array.prebid_ad_sizes_header
                R.string.position_rectangle_atf, R.string.position_rectangle_mtf, R.string.position_rectangle_btf,
                R.string.position_inread -> R.array.prebid_ad_sizes_rectangle

                else -> 0
            }
            // Each entry has the form WIDTHxHEIGHT, for example "300x250", which becomes
            // AdSize(300, 250). A resource id of 0 marks positions that have no list.
            if (adSizesRes == 0) emptyArray() else context.resources.getStringArray(adSizesRes)
                .map { it.split('x').let { width_height -> AdSize(width_height[0].toInt(), width_height[1].toInt()) } }.toTypedArray()
        }
    }
}
