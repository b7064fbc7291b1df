// Stand-in for Prebid Mobile's InitializationStatus (org.prebid.mobile.api.data): how the SDK start ended.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED,
    SERVER_STATUS_WARNING,
    FAILED
}
