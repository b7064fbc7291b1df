/*
 * Abstract FrameLayout base for player overlays: subclasses take an AdManagerListener callback
 * together with any number of AdConfig values through setSources, and show or hide their own
 * controls.
 */
package app.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.AdConfig;

import ads.AdManagerListener;

public abstract class PlayerOverlayView extends FrameLayout {
    public PlayerOverlayView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public PlayerOverlayView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public abstract void setSources(AdManagerListener callback, AdConfig... adConfigs);

    public abstract void hideControls();

    public abstract void showControls();
}
