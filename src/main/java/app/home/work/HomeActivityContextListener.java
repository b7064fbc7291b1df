/*
 * Bridges the activity's context-available callback to BaseHomeActivity.inject, so injection runs
 * once a context exists; inject itself ignores repeat calls.
 */
package app.home.work;

import android.content.Context;

public final class HomeActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseHomeActivity activity;

    public HomeActivityContextListener(BaseHomeActivity baseHomeActivity) {
        this.activity = baseHomeActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
