/*
 * A ViewHost for an Android view that keeps the adapter that produced it, so detaching hands the
 * view to that adapter's destroy.
 */
package ads.grid.compose;

import android.view.View;

import app.banner.ViewHost;

import callback.AdAdapter;

public final class TrackedView
extends ViewHost<View> {
    public final AdAdapter<?, ?> binder;

    public TrackedView(View view, boolean visible, AdAdapter<?, ?> callbackModelContract) {
        super(view, visible);
        this.binder = callbackModelContract;
    }

    @Override
    public final void detach(View view) {
        this.binder.destroy(view);
    }
}
