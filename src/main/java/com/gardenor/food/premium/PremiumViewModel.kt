/*
 * Exposes billing SKUs and purchases to the premium screen and turns an offer click into a one-off
 * purchase request for the UI to launch. An analytics event is logged after the request is
 * emitted.
 */
package com.gardenor.food.premium

import analytics.Analytics
import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.enki.Enki750g.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

class PremiumViewModel(context: Context, billingManager: BillingManager) : ViewModel() {
    val termsUri = context.getString(R.string.terms_url).toUri()
    val cpuUri = context.getString(R.string.cpu_url).toUri()

    /**
     * Collected from creation for as long as viewModelScope lives, starting as an empty list until
     * the billing manager emits.
     */
    val offers: StateFlow<List<SkuDetails>> = billingManager
        .skuDetailsFlowWrapper
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val purchases: Flow<List<Purchase>> = billingManager
        .purchasesFlowWrapper
        .filterNotNull()
    /**
     * With no replay or buffer, emit waits for active collectors, and a value emitted while none
     * are collecting is lost, so the UI must collect before openOffer is called.
     */
    val urlEvents: MutableSharedFlow<Uri> = MutableSharedFlow()
    val purchaseRequests: MutableSharedFlow<BillingFlowParams> = MutableSharedFlow()

    fun openOffer(offer: PremiumOffer) {
        viewModelScope.launch {
            purchaseRequests.emit(
                BillingFlowParams.newBuilder()
                    .setSkuDetails(offer.skuDetails)
                    .build()
            )
            Analytics.event("Premium_Subscribe_[${offer.type.name.lowercase(Locale.getDefault())}]").send()
        }
    }
}
