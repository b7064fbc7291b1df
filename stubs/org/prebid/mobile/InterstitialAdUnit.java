// Stand-in for Prebid Mobile's InterstitialAdUnit (org.prebid.mobile): a full-screen ad unit.
package org.prebid.mobile;

public class InterstitialAdUnit extends BannerBaseAdUnit {
    public InterstitialAdUnit(String configId) {
        super(configId);
    }
}
