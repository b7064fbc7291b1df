/*
 * Binder interface whose single call returns route discovery as an ObjectWrapper.
 */
package cast.framework;

import android.os.IInterface;

import wrapper.ObjectWrapper;

public interface DiscoveryManagerInterface extends IInterface {
    ObjectWrapper getRouteDiscovery();
}
