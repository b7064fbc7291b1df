/*
 * Listens for the IMA SDK's loaded-ads event and initializes the ads manager it carries with new
 * rendering settings, so ad playback can begin once loading finishes.
 */
package app.player2;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

public final class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {
    @Override // com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        BaseManager adsManager = adsManagerLoadedEvent.getAdsManager();
        AdsRenderingSettings adsRenderingSettingsCreateAdsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        // The timeout is in milliseconds, so ad media gets ten seconds to load.
        adsRenderingSettingsCreateAdsRenderingSettings.setLoadVideoTimeout(10000);
        adsRenderingSettingsCreateAdsRenderingSettings.setEnablePreloading(true);
        // Settings are applied by this init call, so any change to them must come before it.
        adsManager.init(adsRenderingSettingsCreateAdsRenderingSettings);
    }
}
