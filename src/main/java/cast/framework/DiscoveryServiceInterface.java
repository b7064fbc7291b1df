/*
 * Binder interface of a discovery service: its discovery and session managers, an extras Bundle,
 * and callback registration.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IInterface;

public interface DiscoveryServiceInterface extends IInterface {
    DiscoveryManagerInterface getDiscoveryManager();

    Bundle getExtras();

    SessionManager2 getSessionManager();

    void registerCallbacks(com.google.android.gms.internal.cast.d_2 callbacks);
}
