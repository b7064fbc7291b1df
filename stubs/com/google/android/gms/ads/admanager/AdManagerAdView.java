// Stand-in for Google Mobile Ads' AdManagerAdView (com.google.android.gms.ads.admanager): a banner view with its
// accepted sizes and app-event listener; loads end in no fill (see BaseAdView).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    private AdSize[] adSizes = new AdSize[0];
    private AppEventListener appEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdSize[] getAdSizes() { return adSizes.clone(); }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    @Override
    public AdSize getAdSize() { return adSizes.length == 0 ? null : adSizes[0]; }

    public AppEventListener getAppEventListener() { return appEventListener; }

    public void setAppEventListener(AppEventListener listener) { appEventListener = listener; }
}
