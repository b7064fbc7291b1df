/*
 * Base for a player overlay view that gets its dependencies from Hilt. After the superclass
 * constructor, each constructor gets the generated component from a lazily built
 * ViewComponentManager, casts it to DfpBannerInjector and injects into this view cast to
 * DfpBannerContainer.
 */
package com.gardenor.food.ads;

import android.content.Context;
import android.util.AttributeSet;

import app.player.ui.PlayerOverlayView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AbstractDfpBannerView extends PlayerOverlayView implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;

    public boolean injected;

    public AbstractDfpBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The flag limits injection to one call per instance; casting this succeeds only in a
        // subclass that is a DfpBannerContainer.
        if (!injected) {
            injected = true;
            ((DfpBannerInjector) generatedComponent()).injectInto((DfpBannerContainer) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    public AbstractDfpBannerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (!injected) {
            injected = true;
            ((DfpBannerInjector) generatedComponent()).injectInto((DfpBannerContainer) this);
        }
    }
}
