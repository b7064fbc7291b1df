/*
 * Pairs a billing SKU with one of three subscription periods, orders offers by period (month,
 * quarter, year) and derives a per-month price so that longer periods can be compared with the
 * monthly one.
 */
package com.gardenor.food.premium

import androidx.annotation.StringRes
import com.android.billingclient.api.SkuDetails
import com.enki.Enki750g.R

data class PremiumOffer(val type: OfferType, val skuDetails: SkuDetails) :
    Comparable<PremiumOffer> {

    /**
     * Micros per month; e.g. 35,990,000 micros over 12 months gives about 2,999,167.
     */
    val monthlyPrice = skuDetails.priceAmountMicros / type.months.toFloat()

    override operator fun compareTo(other: PremiumOffer): Int =
        type.compareTo(other.type)

    enum class OfferType(
        @StringRes val skuResId: Int,
        @StringRes val priceTextResId: Int,
        val months: Int,
        val showSaving: Boolean = false
    ) {
        MONTH(R.string.premium_monthly_sku, R.string.premium_price_monthly, 1),
        QUARTER(R.string.premium_quarterly_sku, R.string.premium_price_quarterly, 3),
        ANNUAL(R.string.premium_yearly_sku, R.string.premium_price_yearly_saving, 12, true)
    }
}
