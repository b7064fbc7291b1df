package app.plugin;

import java.util.LinkedHashMap;

import app.collections4.x_2;
import app.collections4.z_2;

/**
 * Holds the registered plugins.
 */
public final class PluginRegistry {
    /**
     * Values iterate in the order plugins were registered.
     */
    public static final LinkedHashMap plugins = new LinkedHashMap<>();
    public static final x_2 pluginsFlow = z_2.B((Iterable) plugins.values());
    public static final Object lock = new Object();
    public static boolean isInitialized = false;
}
