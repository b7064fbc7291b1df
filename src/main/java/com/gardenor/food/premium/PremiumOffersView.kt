/*
 * Turns a list of billing SKU details into a vertical stack of price buttons, one for each SKU
 * that matches a known offer type. setSkuDetails rebuilds every child on each call and sorts the
 * offers by period. The first offer is the reference for the saving percentage shown on offers
 * that flag it. Clicks go to onOfferClicked, which is read at click time and so may be set at any
 * point. In the layout editor, init feeds the view fake SKUs built from JSON.
 */
package com.gardenor.food.premium

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.android.billingclient.api.SkuDetails
import com.enki.Enki750g.R
import app.util3.AppUtils
import databinding.ItemPremiumOfferBinding
import databinding.ItemPremiumOfferSavingBinding
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Locale
import kotlin.math.roundToInt

class PremiumOffersView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Reads the first attribute of AppUtils.verticalGapAttrs as a pixel offset, or 0 when it is
     * absent; the TypedArray must be recycled before the value is returned.
     */
    private val itemTopMargin: Int = context.obtainStyledAttributes(attrs, AppUtils.verticalGapAttrs, 0, 0)
        .let { array ->
            val offset = array.getDimensionPixelOffset(0, 0)
            array.recycle()
            offset
        }

    var onOfferClicked: OnOfferClickListener? = null

    init {
        orientation = VERTICAL
        if (isInEditMode) {
            setSkuDetails(PremiumOffer.OfferType.values().mapIndexed { index, type ->
                // Mock prices: 1.99, 2.99, 3.99...
                val priceAmount = 990_000L + (index + 1) * 1_000_000L
                val priceValue = priceAmount / 1_000_000f
                // The productId and price_amount_micros keys, set through SerialName, are the JSON
                // fields that SkuDetails reads.
                SkuDetails(
                    json.encodeToString(
                        MockSkuDetails(
                            type = "subs",
                            sku = resources.getString(type.skuResId),
                            price = String.format(Locale.FRENCH, "%.2f€", priceValue),
                            priceAmountMicros = priceAmount
                        )
                    )
                )
            })
        }
    }

    fun setSkuDetails(skuDetails: List<SkuDetails>) {
        removeAllViews()
        // SKUs whose id matches no offer type's string resource are dropped, and sorting puts the
        // monthly offer first when it is present.
        val offers = skuDetails.mapNotNull { d ->
            PremiumOffer.OfferType.values().find { resources.getString(it.skuResId) == d.sku }
                ?.let { PremiumOffer(it, d) }
        }
            .sorted()
        if (offers.isEmpty()) return
        // Featured is the shortest period present; e.g. monthly at 4,990,000 micros and annual at
        // 2,999,167 per month give (4,990,000 − 2,999,167) / 4,990,000 × 100 ≈ 39.9, rounded to
        // 40.
        val featured = offers[0]
        offers.forEachIndexed { index, offer ->
            val button: Button
            val text = if (offer.type.showSaving) {
                inflater.inflate(R.layout.item_premium_offer_saving, this, false)
                    .also(::addView)
                    .run {
                        button = ItemPremiumOfferSavingBinding.bind(this).button
                        resources.getString(
                            offer.type.priceTextResId,
                            offer.skuDetails.price,
                            ((featured.monthlyPrice - offer.monthlyPrice) / featured.monthlyPrice * 100f).roundToInt()
                        )
                    }
            } else {
                inflater.inflate(R.layout.item_premium_offer, this, false)
                    .also(::addView)
                    .run {
                        button = ItemPremiumOfferBinding.bind(this).button
                        resources.getString(offer.type.priceTextResId, offer.skuDetails.price)
                    }
            }
            button.text = text
            button.setOnClickListener {
                onOfferClicked?.onOfferClicked(offer)
            }
            // Every button except the first gets the gap, and reassigning layoutParams makes the
            // new margin take effect.
            if (index != 0) {
                (button.layoutParams as LayoutParams).topMargin = itemTopMargin
                button.layoutParams = button.layoutParams
            }
        }
    }

    @Serializable
    data class MockSkuDetails(
        val type: String,
        @SerialName("productId") val sku: String,
        val price: String,
        @SerialName("price_amount_micros") val priceAmountMicros: Long
    )

    fun interface OnOfferClickListener {
        fun onOfferClicked(offer: PremiumOffer)
    }

    companion object {
        private val json by lazy { Json }
    }
}
