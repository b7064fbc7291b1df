/*
 * Reacts to a successful task whose result is a Bundle by building a p0_2 from the stored
 * preferences, the q_2 logger, that bundle and the app's package name, then registering it on the
 * CastContext's session manager inside a ListenerAdapter with code 11.
 */
package cast.framework;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.cast.p0_2;
import com.google.android.gms.internal.cast.q_2;
import com.google.android.gms.tasks.OnSuccessListener;

import util.ListenerAdapter;

/**
 * Passes the fetched bundle, together with the analytics state, to the session manager of a {@link CastContext}.
 */
public final class AnalyticsSuccessListener implements OnSuccessListener {
    public final CastContext castContext;
    public final q_2 analyticsLogger;
    public final SharedPreferences preferences;

    @Override
    public final void onSuccess(Object o) {
        // The result must be a Bundle; any other type throws ClassCastException here.
        Bundle bundle = (Bundle) o;
        CastContext castContext = this.castContext;
        SessionManager sessionManager = castContext.sessionManager;
        com.google.android.gms.common.internal.k_2.h(sessionManager);
        String packageName = castContext.context.getPackageName();
        p0_2 sessionAnalytics = new p0_2(this.preferences, analyticsLogger, bundle, packageName);
        // Each call adds a new adapter, so repeated successes register several listeners.
        sessionManager.addListener(new ListenerAdapter(11, sessionAnalytics));
    }

    public AnalyticsSuccessListener(CastContext castContext, q_2 analyticsLogger, SharedPreferences preferences) {
        this.castContext = castContext;
        this.analyticsLogger = analyticsLogger;
        this.preferences = preferences;
    }
}
