// Stand-in for Prebid Mobile's BannerBaseAdUnit (org.prebid.mobile): an ad unit whose bids would be added to the ad
// request as targeting. No Prebid server answers here, so each request ends, on the main thread, with no bids and
// leaves the ad request as it was.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

public abstract class BannerBaseAdUnit {
    protected BannerBaseAdUnit(String configId) {}

    /** The test mode of the bid requests. */
    public void enableTestMode() {}

    public void fetchDemand(Object adRequest, OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(ResultCode.NO_BIDS));
    }
}
