/*
 * Tracks Google Play Billing purchases and SKU details for the subscription and in-app types
 * switched on by resource flags, and exposes the subscription part of each as a flow.
 * queryPurchases and querySkuDetails start one async query per enabled type, collect the results
 * in a synchronized multimap, then publish an immutable copy to a state flow. updatePurchases
 * instead rebuilds the purchase map from a given list by matching its SKUs against the configured
 * lists. Both purchase paths hold purchasesMutex while they publish, then hand the new map to
 * processPurchases, which consumes consumable purchases and acknowledges the others. Published
 * purchases are further filtered by the tokens held in pendingSkus before observers see them.
 */
package app.billing

import android.content.Context
import android.util.Log
import androidx.collection.ArraySet

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.enki.Enki750g.R
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ListMultimap
import com.google.common.collect.Multimap
import com.google.common.collect.Multimaps

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.supervisorScope

import app.adapters.ObservableSet
import app.adapters.ToMutableSetFunction
import app.adapters.ToSetFunction
import app.analytics.Analytics
import app.helper.NoHelperFoundException
import app.helper.NoHelperProviderException
import app.helper.ServiceLocator
import app.util5.isDebuggable

class BillingManager(context: Context) {
    /**
     * True only when the app is debuggable and the resource flag is also set; it gates every Log.d
     * call here, while warnings are logged either way.
     */
    internal val debugEnabled = context.isDebuggable() && context.resources.getBoolean(R.bool.core_billing_show_debug_info)

    /**
     * Falls back to null both when no locator provider exists and when the locator has no
     * Analytics helper, so a missing dependency never makes the constructor throw.
     */
    private val analytics: Analytics? = try {
        ServiceLocator.get(context)
    } catch (e: NoHelperProviderException) {
        null
    }?.let { locator ->
        try {
            locator.get(Analytics::class.java)
        } catch (e: NoHelperFoundException) {
            null
        }
    }

    /**
     * Only these types are queried; with both flags off, queryPurchases and querySkuDetails make
     * no requests and publish empty maps.
     */
    private val enabledTypes = buildSet<String> {
        if (context.resources.getBoolean(R.bool.core_billing_subs_enable)) {
            add(BillingClient.SkuType.SUBS)
        }
        if (context.resources.getBoolean(R.bool.core_billing_inapp_enable)) {
            add(BillingClient.SkuType.INAPP)
        }
    }

    /**
     * Both types are listed here even when disabled, so updatePurchases still files purchases of a
     * disabled type.
     */
    private val skusByType = mapOf(
                BillingClient.SkuType.SUBS to context.resources.getStringArray(R.array.core_billing_subs_skus).toList(),
                BillingClient.SkuType.INAPP to context.resources.getStringArray(R.array.core_billing_inapp_skus).toList()
            )

    private val subsSkus = skusByType[BillingClient.SkuType.SUBS] ?: emptyList()
    private val inappSkus = skusByType[BillingClient.SkuType.INAPP] ?: emptyList()
    /**
     * A purchase holding any of these SKUs is consumed in processPurchases rather than
     * acknowledged.
     */
    private val consumableSkus = context.resources.getStringArray(R.array.core_billing_consumable_skus)

    /**
     * Keys are SKU types; null means no purchase result has been published yet, and
     * purchasesFlowWrapper passes that null through rather than an empty list.
     */
    private val purchasesState = MutableStateFlow<Multimap<String, Purchase>?>(null)

    private val requestQueue = ArraySet<String>()
    private val pendingSkus = ObservableSet<Any?>(emptySet(), ToMutableSetFunction, ToSetFunction)

    // Hides the purchases whose token is in the set
    private val purchasesFlow = purchasesState.combine(pendingSkus) { purchases, skus ->
        purchases?.let {
            // Recomputed whenever either source emits, so adding or removing a token re-publishes
            // without a new query; e.g. with the set holding "t1", a purchase with token "t1"
            // stays hidden until "t1" is removed.
            Multimaps.filterValues(it) { purchase -> purchase != null && purchase.purchaseToken !in skus }
        }
    }

    /**
     * Exposes subscription purchases only; the cast keeps an existing List as it is and otherwise
     * copies the collection, and the value stays null until the first purchase result is
     * published.
     */
    val purchasesFlowWrapper = purchasesFlow.map { purchases ->
        purchases
            ?.get(BillingClient.SkuType.SUBS)
            ?.let { it as? List<Purchase> ?: it.toList() }
    }

    /**
     * Starts as an empty map rather than null, so skuDetailsFlowWrapper emits an empty list before
     * any query finishes.
     */
    private val skuDetailsState = MutableStateFlow<ListMultimap<String, SkuDetails>>(ImmutableListMultimap.of())

    private val skuDetailsStateFlow = skuDetailsState.asStateFlow()

    /**
     * In-app SKU details are kept in skuDetailsState but not exposed through this flow.
     */
    val skuDetailsFlowWrapper = skuDetailsStateFlow.map { skuDetails ->
        skuDetails[BillingClient.SkuType.SUBS] ?: emptyList()
    }

    /**
     * Separate locks let a SKU details query run alongside purchase work, while two purchase
     * writers never interleave their publish and process steps.
     */
    private val skuDetailsMutex = Mutex()
    private val purchasesMutex = Mutex()

    /**
     * Queries for in-app and subscriptions purchases.
     */
    internal suspend fun queryPurchases(client: BillingClient) {
        purchasesMutex.withLock {
            // Synchronized because the async block for each type writes into it concurrently.
            val newPurchases = Multimaps.synchronizedListMultimap(ArrayListMultimap.create<String, Purchase>())

            coroutineScope {
                enabledTypes.map { type ->
                    async {
                        // A failed type is logged and left out, so the published map lacks that
                        // type instead of keeping its old entries; only PURCHASED purchases are
                        // kept, so pending ones are neither shown nor acknowledged.
                        val (billingResult, purchases) = client.queryPurchasesAsync(type)
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            newPurchases.putAll(type, purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                        } else {
                            Log.w("BillingManager", "Unable to query purchases", BillingException(billingResult))
                        }
                    }
                }.awaitAll()
            }

            if (debugEnabled) {
                logPurchases(newPurchases)
            }

            // Observers receive the new purchases before processing starts, so they may see a
            // purchase whose consume or acknowledge request has not finished.
            purchasesState.value = ImmutableListMultimap.copyOf(newPurchases)

            // Runs inside the lock, so a concurrent updatePurchases waits until every consume and
            // acknowledge request of this call has returned.
            processPurchases(client, newPurchases)
        }
    }

    /**
     * Flattens SKUs across all purchases of all types, so a purchase with two SKUs adds both names
     * to the line.
     */
    private fun logPurchases(purchases: ListMultimap<String, Purchase>) {
        Log.d(
            "BillingManager",
            "Purchases found for skus " + purchases.values().asSequence().flatMap { it.skus }.toList().joinToString()
        )
    }

    internal suspend fun querySkuDetails(client: BillingClient) {
        skuDetailsMutex.withLock {
            val newSkuDetailsList = Multimaps.synchronizedListMultimap(ArrayListMultimap.create<String, SkuDetails>())

            coroutineScope {
                enabledTypes.map { type ->
                    async {
                        // A type with no configured SKUs is skipped without any request and gets
                        // no entry.
                        skusByType[type]
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { skus ->
                                val skuDetailsParams = SkuDetailsParams.newBuilder()
                                    .setType(type)
                                    .setSkusList(skus)
                                    .build()

                                val (billingResult, skuDetailsList) = client.querySkuDetails(skuDetailsParams)

                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    // A successful response with a null list counts as no details.
                                    newSkuDetailsList.putAll(type, skuDetailsList ?: emptyList())
                                } else {
                                    Log.w("BillingManager",
                                        "Unable to query SKU details for type $type", BillingException(billingResult))
                                }
                            }
                    }
                }.awaitAll()
            }

            if (debugEnabled) {
                Log.d("BillingManager", "SKUs found : " + newSkuDetailsList.values().joinToString { it.sku })
            }

            // Replaces the whole map, so a type whose query failed loses its earlier details until
            // its next successful query.
            skuDetailsState.value = ImmutableListMultimap.copyOf(newSkuDetailsList)
        }
    }

    /**
     * Replaces the published map with only the given list rather than merging, so purchases
     * missing from the list vanish from the flows.
     */
    internal suspend fun updatePurchases(client: BillingClient, purchases: List<Purchase>) {
        purchasesMutex.withLock {
            val updatedPurchases = ArrayListMultimap.create<String, Purchase>()

            purchases
                .filter { purchase -> purchase.purchaseState  == Purchase.PurchaseState.PURCHASED }
                .forEach { purchase ->
                    val skus = purchase.skus

                    // Each purchase is filed once and subscriptions win: a purchase whose SKUs
                    // appear in both lists goes only under SUBS, and one matching neither list is
                    // dropped and never processed.
                    if (skus.any { it in subsSkus }) {
                        updatedPurchases.put(BillingClient.SkuType.SUBS, purchase)
                    } else if (skus.any { it in inappSkus }) {
                        updatedPurchases.put(BillingClient.SkuType.INAPP, purchase)
                    }
                }

            if (debugEnabled) {
                logPurchases(updatedPurchases)
            }

            purchasesState.value = ImmutableListMultimap.copyOf(updatedPurchases)

            processPurchases(client, updatedPurchases)
        }
    }

    /**
     * Consumes or acknowledges the purchases, then handles each of them in parallel.
     */
    private suspend fun processPurchases(client: BillingClient, newPurchases: ListMultimap<String, Purchase>) {
        // A failed request does not cancel the others
        supervisorScope {
            newPurchases.values().forEach { purchase ->
                launch {
                    // The consumable check comes first, so a consumable is consumed even if
                    // already acknowledged; an acknowledged non-consumable gets no request, and a
                    // failed response is only logged, never retried.
                    if (purchase.skus.any { it in consumableSkus }) {
                        val consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        val billingResult = client.consumePurchase(consumeParams).billingResult
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            Log.w("BillingManager", "Unable to consume purchase", BillingException(billingResult))
                        }
                    } else if (!purchase.isAcknowledged) {
                        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        val billingResult = client.acknowledgePurchase(acknowledgeParams)
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            Log.w("BillingManager", "Unable to acknowledge purchase", BillingException(billingResult))
                        }
                    }
                }
            }
        }

        // Starts only after supervisorScope has waited for every consume and acknowledge
        // coroutine, so each line is logged once all requests have returned; with debug off it
        // logs nothing.
        coroutineScope {
            newPurchases.values().map { purchase ->
                async {
                    if (debugEnabled) {
                        Log.d("BillingManager", "Purchase processed for skus " + purchase.skus.joinToString())
                    }
                }
            }.awaitAll()
        }
    }

    companion object {
        /**
         * Volatile, so a value assigned on one thread is seen by readers on other threads; it
         * stays null until a caller assigns it.
         */
        @Volatile
        var instance: BillingManager? = null
    }
}
