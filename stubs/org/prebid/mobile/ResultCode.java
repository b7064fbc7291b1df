// Stand-in for Prebid Mobile's ResultCode (org.prebid.mobile): how a bid request ended.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS,
    NO_BIDS,
    TIMEOUT,
    PREBID_SERVER_ERROR
}
