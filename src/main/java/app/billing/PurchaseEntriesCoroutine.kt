/*
 * Opens a coroutineScope so the parallel children have a scope to run in, and returns only after
 * every entry from skuMap.f() is handled.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.common.collect.q1_2
import kotlinx.coroutines.coroutineScope

suspend fun consumeOrAcknowledgeEntries(skuMap: q1_2<String, Purchase>, billingClient: BillingClient, manager: BillingManager) = coroutineScope { consumeOrAcknowledgeParallel(skuMap.f(), billingClient, manager) }
