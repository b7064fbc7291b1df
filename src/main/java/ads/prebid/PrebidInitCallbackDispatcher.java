package ads.prebid;

import com.gardenor.core.ads.prebid.PrebidInitializer;

import java.util.Iterator;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

/**
 * Only the status callback does work; the other two callbacks are deliberately empty.
 */
public final class PrebidInitCallbackDispatcher implements SdkInitializationListener {
    @Override // org.prebid.mobile.rendering.listeners.SdkInitializationListener
    public final void a() {}

    @Override // org.prebid.mobile.rendering.listeners.SdkInitializationListener
    public final void b() {}

    @Override // org.prebid.mobile.rendering.listeners.SdkInitializationListener
    public final void c(InitializationStatus status) {
        // Every waiting listener gets the status once. The list is then cleared, so listeners
        // registered later are not called by this dispatch.
        Iterator it = PrebidInitializer.instances.iterator();
        while (it.hasNext()) {
            ((SdkInitializationListener) it.next()).c(status);
        }
        PrebidInitializer.instances.clear();
    }
}
