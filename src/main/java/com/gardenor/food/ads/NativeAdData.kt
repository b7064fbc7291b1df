/*
 * Wraps a loaded native ad and exposes its headline and an icon source, which uses the ad's icon
 * drawable when present and falls back to its icon URI.
 */
package com.gardenor.food.ads

import app.factory.ImageSource
import app.factory.StringOptions
import com.google.android.gms.ads.nativead.NativeAd

open class NativeAdData(val nativeAd: NativeAd) {
    val headline: String? = nativeAd.headline
    val icon: ImageSource<*> =
        nativeAd.icon?.drawable?.let {
            ImageSource.DrawableSource(
                it
            )
        }
            ?: StringOptions.fromNullable(nativeAd.icon?.uri?.toString())
    val hasIcon = icon !is ImageSource.EmptySource
}
