// Stand-in for Google Mobile Ads' OnAdManagerAdViewLoadedListener (com.google.android.gms.ads.formats): a banner that
// an AdLoader loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
