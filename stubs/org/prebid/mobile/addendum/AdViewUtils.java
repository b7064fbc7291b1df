// Stand-in for Prebid Mobile's AdViewUtils (org.prebid.mobile.addendum): finds the size of a Prebid creative
// rendered in an ad view. No Prebid server is reachable here, so no view holds a Prebid creative: the lookup fails.
package org.prebid.mobile.addendum;

import android.view.View;

public final class AdViewUtils {
    private AdViewUtils() {}

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener handler) {
        handler.failure(new PbFindSizeError(PbFindSizeError.NO_PREBID_CREATIVE, "No Prebid creative in " + adView));
    }
}
