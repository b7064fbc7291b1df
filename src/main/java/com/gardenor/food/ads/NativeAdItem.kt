/*
 * Wraps a native ad and copies its body and call-to-action text at construction. It also carries a
 * click listener.
 */
package com.gardenor.food.ads

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdItem(ad: NativeAd, val listener: Listener) : NativeAdData(ad) {
    val body = ad.body
    val callToAction = ad.callToAction

    interface Listener {
        fun onAdClicked()
    }
}
