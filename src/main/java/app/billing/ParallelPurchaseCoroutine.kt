/*
 * Verifies every purchase concurrently in async children of the receiver scope, then suspends
 * until each verification has finished.
 */
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.verifyPurchasesInParallel(purchases: Iterable<Purchase>, manager: BillingManager) = purchases.map { async { verifyPurchase(it, manager) } }.awaitAll()
