// Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads.nativead): the frame that holds a native
// ad's views and registers the ad shown in them. No ad is ever served here; it keeps the ad it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
