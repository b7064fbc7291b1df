// Stand-in for Prebid Mobile's AdSize (org.prebid.mobile): a banner size in dp.
package org.prebid.mobile;

public final class AdSize {
    public AdSize(int width, int height) {}
}
