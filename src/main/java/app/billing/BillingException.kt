/*
 * Turns a failed BillingResult into an exception whose message names the response code in words
 * and adds the library's debug message. The text is built inside run before the superclass
 * constructor runs, so the class stores no fields of its own.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

class BillingException(result: BillingResult) : Exception(run {
    val responseCode = result.responseCode
    val message = result.debugMessage

    /**
     * Codes not listed, including OK, map to "unknown". For example, USER_CANCELED with debug
     * message "x" gives "Billing error was user canceled with message x".
     */
    val reason = when (responseCode) {
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "billing unavailable"
        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "developer error"
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "feature not supported"
        BillingClient.BillingResponseCode.ERROR -> "error"
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "item already owned"
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "item unavailable"
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "service disconnected"
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "service timeout"
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "service unavailable"
        BillingClient.BillingResponseCode.USER_CANCELED -> "user canceled"
        else -> "unknown"
    }

    "Billing error was $reason with message $message"
})
