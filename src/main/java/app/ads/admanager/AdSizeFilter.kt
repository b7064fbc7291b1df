/*
 * Accepts ad sizes that are fluid or have non-negative width and height.
 */
package app.ads.admanager

import com.google.android.gms.ads.AdSize

internal object AdSizeFilter : (AdSize) -> Boolean {
    override fun invoke(adSize: AdSize): Boolean {
        return adSize.isFluid || (adSize.width >= 0 && adSize.height >= 0)
    }
}
