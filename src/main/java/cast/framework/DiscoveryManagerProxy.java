/*
 * Client side of IDiscoveryManager: getRouteDiscovery sends the parcel from d1 with code 5 through
 * a2 and turns the reply into an ObjectWrapper with a_2.c.
 */
package cast.framework;

import android.os.IBinder;

import com.google.android.gms.internal.cast.a_2;

import wrapper.ObjectWrapper;

public final class DiscoveryManagerProxy extends a_2 implements DiscoveryManagerInterface {
    @Override
    public final ObjectWrapper getRouteDiscovery() {
        return com.google.android.gms.ads.internal.client.a_2.c(a2(5, d1()));
    }

    public DiscoveryManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }
}
