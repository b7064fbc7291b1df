// Stand-in for Prebid Mobile's PrebidMobile (org.prebid.mobile): the SDK's settings and start. No Prebid server is
// reachable here: the SDK starts (it keeps the app context) and its ad units find no bids (see BannerBaseAdUnit).
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;
import org.prebid.mobile.rendering.sdk.PrebidContextHolder;

public final class PrebidMobile {
    private static boolean initialized;

    private PrebidMobile() {}

    /** The account, server and timeout of bid requests: with no server, no request is sent. */
    public static void setPrebidServerAccountId(String id) {}

    public static void setPrebidServerHost(Host serverHost) {}

    public static void setTimeoutMillis(int timeout) {}

    public static boolean isSdkInitialized() { return initialized; }

    /** Starts the SDK, then reports on the main thread. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        PrebidContextHolder.setContext(context.getApplicationContext());
        initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitializationComplete(InitializationStatus.SUCCEEDED);
        });
    }
}
