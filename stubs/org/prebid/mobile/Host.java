// Stand-in for Prebid Mobile's Host (org.prebid.mobile): the Prebid server the bids would be asked from.
package org.prebid.mobile;

public enum Host {
    RUBICON
}
