// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead): a loaded native ad's texts. No
// native ad ever loads here (see AdLoader), so no instance exists.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
