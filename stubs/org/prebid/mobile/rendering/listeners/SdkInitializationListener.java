// Stand-in for Prebid Mobile's SdkInitializationListener (org.prebid.mobile.rendering.listeners): told when the SDK
// start ends.
package org.prebid.mobile.rendering.listeners;

import org.prebid.mobile.api.data.InitializationStatus;

public interface SdkInitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
