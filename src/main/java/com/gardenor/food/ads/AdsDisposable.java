/*
 * Cleanup handle for a Compose disposable effect: when Compose disposes it, it releases the banner
 * container state it was given.
 */
package com.gardenor.food.ads;

import androidx.compose.runtime.DisposableEffectResult;

public final class AdsDisposable implements DisposableEffectResult {
    public final DfpBannerContainerState presenter;

    public AdsDisposable(DfpBannerContainerState dfpBannerContainerState) {
        this.presenter = dfpBannerContainerState;
    }

    @Override
    public final void dispose() {
        this.presenter.release();
    }
}
