// Stand-in for Prebid Mobile's OnCompleteListener (org.prebid.mobile): the end of a bid request.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
