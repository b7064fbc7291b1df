/*
 * Runs consumeOrAcknowledge for every entry in its own async child of the receiver scope and
 * suspends until all are done. A failure in one child cancels the others and is rethrown.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.consumeOrAcknowledgeParallel(entries: Iterable<Map.Entry<String, Purchase>>, billingClient: BillingClient, manager: BillingManager) = entries.map { entry -> async { consumeOrAcknowledge(entry, billingClient, manager) } }.awaitAll()
