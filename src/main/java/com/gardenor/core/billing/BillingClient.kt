/*
 * Wraps the Play Billing client in a lifecycle observer for an Activity. onCreate builds the
 * client and starts connecting, and once setup succeeds, SKU details and purchases are queried
 * through BillingManager. onResume re-queries purchases when connected, purchase updates are
 * forwarded to BillingManager, and onDestroy ends the connection and clears the client. The
 * observer must be registered on a lifecycle so that onCreate runs before the other callbacks,
 * because requireBillingClient fails while client is null.
 */
package com.gardenor.core.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient as PlayBillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.launch
import app.billing.BillingException
import app.billing.BillingManager

class BillingClient(
  val activity: Activity,
  private val callback: BillingManager
) : PurchasesUpdatedListener, DefaultLifecycleObserver, BillingClientStateListener {

  /**
   * Null before onCreate and after onDestroy; only this class sets it.
   */
  var client: PlayBillingClient? = null
    private set

  override fun onCreate(owner: LifecycleOwner) {
    val billingClient = PlayBillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    billingClient.startConnection(this)
    this.client = billingClient
  }

  override fun onResume(owner: LifecycleOwner) {
    // Querying is skipped while the connection started in onCreate is still pending; the setup
    // callback then does the first query instead.
    if (requireBillingClient().isReady) {
      owner.lifecycleScope.launch {
        callback.queryPurchases(requireBillingClient())
      }
    }
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    if (billingResult.responseCode == PlayBillingClient.BillingResponseCode.OK) {
      if (callback.debugEnabled) Log.d("BillingClient", "Billing service connection successful")
      // The BillingClient is ready. You can query purchases here.
      (activity as? LifecycleOwner)?.lifecycleScope?.launch {
        callback.querySkuDetails(requireBillingClient())
        callback.queryPurchases(requireBillingClient())
      }
    }
  }

  override fun onBillingServiceDisconnected() {
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // It unregisters itself first so no later lifecycle event reaches this observer, and
    // endConnection is only called on a client that is ready.
    owner.lifecycle.removeObserver(this)
    client?.run {
      if (isReady) {
        endConnection()
      }
    }
    client = null
  }

  override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
    when (result.responseCode) {
      PlayBillingClient.BillingResponseCode.OK -> {
        // A result arriving after onDestroy finds no client and is dropped.
        val billingClient = client ?: return
        (activity as? LifecycleOwner)?.lifecycleScope?.launch {
          callback.updatePurchases(billingClient, purchases ?: emptyList())
        }
      }
      else -> BillingException(result).let {
        Log.w("BillingClient", "Error on purchases update", it)
      }
    }
  }

  fun requireBillingClient(): PlayBillingClient = requireNotNull(client)
}
