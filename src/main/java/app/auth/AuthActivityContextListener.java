/*
 * Forwards the context-available event to AuthActivityBase.inject for the activity it was built
 * with; the context argument itself is not used.
 */
package app.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AuthActivityContextListener implements OnContextAvailableListener {
    public final AuthActivityBase activity;

    public AuthActivityContextListener(AuthActivityBase authActivityBase) {
        this.activity = authActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
