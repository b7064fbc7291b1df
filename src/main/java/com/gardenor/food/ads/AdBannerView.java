/*
 * Contract for a banner slot backed by an AdManagerAdView, covering how the ad view is attached,
 * sized, requested and refreshed, and how it follows configuration changes and teardown.
 */
package com.gardenor.food.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.ads.admanager.DfpBannerHelper;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface AdBannerView {
    void addAdView(View adView);

    int getAdHeight(Context context);

    DfpBannerHelper getAdRequest();

    AdManagerAdView getView();

    void onConfigurationChanged(Configuration configuration);

    void onDestroy();

    void refreshAd();
}
