// Stand-in for Prebid Mobile's BannerAdUnit (org.prebid.mobile): a banner ad unit with its sizes.
package org.prebid.mobile;

public class BannerAdUnit extends BannerBaseAdUnit {
    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
    }

    public void addAdditionalSize(AdSize size) {}
}
