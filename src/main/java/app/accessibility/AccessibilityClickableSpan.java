/*
 * A clickable text span that, when tapped, passes this span's accessibility id in a bundle to the
 * wrapped node info. The virtual view id picks the target of the action.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int accessibilityId;
    public final NodeInfoWrapper helper;
    public final int virtualViewId;

    public AccessibilityClickableSpan(int i, NodeInfoWrapper nodeInfo, int i2) {
        this.accessibilityId = i;
        this.helper = nodeInfo;
        this.virtualViewId = i2;
    }

    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.accessibilityId);
        // The receiver reads the span id from the ACCESSIBILITY_CLICKABLE_SPAN_ID key, so that key
        // and the id stored at construction must stay paired.
        this.helper.info.performAction(this.virtualViewId, bundle);
    }
}
