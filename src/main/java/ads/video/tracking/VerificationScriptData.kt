/*
 * Bundles a verification script's URL, vendor key and parameter string.
 */
package ads.video.tracking

data class VerificationScriptData(val url: String, val vendorKey: String, val parameters: String)
