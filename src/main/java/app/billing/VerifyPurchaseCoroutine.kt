/*
 * Sorts one purchase token by signature validity. Valid tokens join manager.requestQueue and leave
 * pendingSkus, invalid ones go the other way, and debug mode logs a line in both cases.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.Purchase

suspend fun verifyPurchase(purchase: Purchase, manager: BillingManager) {
    val purchaseToken = purchase.purchaseToken
    // A token already in requestQueue returns at once, so repeated calls do not check it again.
    if (purchaseToken in manager.requestQueue) return

    // Without a verifier, the signature counts as valid.
    if (manager.analytics?.isSignatureValid() != false) {
        if (manager.debugEnabled) Log.d("BillingManager", "Valid signature for purchase with SKUs ${purchase.skus.joinToString()}")
        manager.requestQueue.add(purchaseToken)
        manager.pendingSkus.remove(purchaseToken)
    } else {
        if (manager.debugEnabled) Log.d("BillingManager", "Invalid signature for purchase with SKUs ${purchase.skus.joinToString()}")
        manager.requestQueue.remove(purchaseToken)
        manager.pendingSkus.add(purchaseToken)
    }
}
