/*
 * Starts a coroutine in the receiver scope that consumes or acknowledges each entry of skuMap, and
 * returns its Job without waiting.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.common.collect.q1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchPurchases(billingClient: BillingClient, skuMap: q1_2<String, Purchase>, manager: BillingManager) = launch { consumeOrAcknowledgeEntries(skuMap, billingClient, manager) }
