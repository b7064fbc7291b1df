/*
 * Keeps one discovery manager interface, fixed at construction, next to a static logger tagged
 * DiscoveryManager that all instances share.
 */
package cast.framework;

import cast.session.Logger2;

/**
 * Holds the discovery manager binder interface.
 */
public final class DiscoveryManagerWrapper {
    public static final Logger2 LOGGER = new Logger2("DiscoveryManager");
    public final DiscoveryManagerInterface discoveryManager;

    public DiscoveryManagerWrapper(DiscoveryManagerInterface discoveryManager) {
        this.discoveryManager = discoveryManager;
    }
}
