// Stand-in for Prebid Mobile's PrebidContextHolder (org.prebid.mobile.rendering.sdk): the context the SDK started with.
package org.prebid.mobile.rendering.sdk;

import android.content.Context;

public final class PrebidContextHolder {
    private static Context context;

    private PrebidContextHolder() {}

    public static Context getContext() { return context; }

    public static void setContext(Context value) { context = value; }
}
