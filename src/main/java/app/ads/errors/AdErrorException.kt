/*
 * Builds an exception whose message comes from the AdError code, with a cause chain built
 * recursively from the AdError's nested causes.
 */
package app.ads.errors

import com.google.android.gms.ads.AdError

class AdErrorException(adError: AdError) : AdException(
    when (adError.code) {
        0 -> "internal error."
        1 -> "ad reused."
        2 -> "not ready."
        3 -> "app not in foreground."
        4 -> "mediation failure."
        else -> "unknown."
    },
    adError.cause?.let { AdErrorException(it) }
)
