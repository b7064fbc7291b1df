// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2.ext.ima.ImaAdsLoader, artifact
// extension-ima), which no reachable registry serves. It reaches no ad server: each ad tag it is started
// on fails at once, reported to the app's AdErrorListener and to the ads media source, and ExoPlayer gets
// an ad playback state without ads, so the content plays.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private final Context context;
        @Nullable private AdErrorEvent.AdErrorListener adErrorListener;
        @Nullable private AdEvent.AdEventListener adEventListener;
        @Nullable private ImaSdkSettings imaSdkSettings;
        private int vastLoadTimeoutMs = -1;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            this.vastLoadTimeoutMs = vastLoadTimeoutMs;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }

    private final Builder configuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable private Player player;

    private ImaAdsLoader(Builder configuration) {
        this.configuration = configuration;
    }

    /** The IMA ads loader of the current ad request: none, as no request reaches IMA's server. */
    @Nullable
    public com.google.ads.interactivemedia.v3.api.AdsLoader getAdsLoader() {
        return null;
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        handler.post(() -> {
            AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.FAILED_TO_REQUEST_ADS,
                    "No ad server reachable for " + adTagDataSpec.uri);
            if (configuration.adErrorListener != null) {
                configuration.adErrorListener.onAdError(new AdErrorEvent() {
                    @Override
                    public AdError getError() {
                        return error;
                    }

                    @Override
                    public Object getUserRequestContext() {
                        return adsId;
                    }
                });
            }
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
            eventListener.onAdLoadError(
                    AdsMediaSource.AdLoadException.createForAllAds(new IOException(error)), adTagDataSpec);
        });
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            IOException exception) {
    }
}
