package app.util2

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdAdapters {
    /** Set once Criteo has started with the app's ad units. */
    @JvmField
    var criteoInitialized = false

    /** Binding adapter of the native ad rows: registers the row's ad (or none) on its NativeAdView. */
    @JvmStatic
    fun setNativeAd(view: NativeAdView, ad: NativeAd?) {
        view.setNativeAd(ad)
    }
}
