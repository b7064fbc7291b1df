/*
 * Finishes one purchase with the billing library by consuming or acknowledging it. The choice
 * depends on the entry's SKU type key and the manager's consumable SKU list, and both calls are
 * suspending library extensions.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase

suspend fun consumeOrAcknowledge(entry: Map.Entry<String, Purchase>, billingClient: BillingClient, manager: BillingManager) {
    // The key is the SKU type. Only INAPP entries can be consumed, so a subscription is
    // acknowledged even if one of its SKUs is in the consumable list.
    val (skuType, purchase) = entry

    // An in-app purchase with at least one consumable SKU is consumed.
    if (skuType == BillingClient.SkuType.INAPP && purchase.skus.any { it in manager.consumableSkus }) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.consumePurchase(consumeParams)
    } else if (!purchase.isAcknowledged) {
        // Everything else is acknowledged, unless it already is.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(acknowledgePurchaseParams)
    }
}
