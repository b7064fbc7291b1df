/*
 * Function reference that reads the SKU list of a Purchase.
 */
package app.billing

import com.android.billingclient.api.Purchase

val SkuExtractor: (Purchase) -> ArrayList<String> = Purchase::getSkus
