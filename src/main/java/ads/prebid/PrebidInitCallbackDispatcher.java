/*
 * When the SDK finishes starting, passes its status to every listener queued in
 * PrebidInitializer.instances, in iteration order, then empties that shared collection.
 */
package ads.prebid;

import com.gardenor.core.ads.prebid.PrebidInitializer;

import java.util.Iterator;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

/**
 * Hands the SDK start's status to the requests that wait for it.
 */
public final class PrebidInitCallbackDispatcher implements SdkInitializationListener {
    @Override // org.prebid.mobile.rendering.listeners.SdkInitializationListener
    public final void onInitializationComplete(InitializationStatus status) {
        Iterator it = PrebidInitializer.instances.iterator();
        while (it.hasNext()) {
            ((SdkInitializationListener) it.next()).onInitializationComplete(status);
        }
        // Clearing afterwards means each queued listener hears the status once; a later completion
        // reaches only listeners queued after this one.
        PrebidInitializer.instances.clear();
    }
}
