/*
 * Process-wide plugin store: a LinkedHashMap kept in insertion order, a lazy sequence over its
 * live values view, a lock object and an initialized flag.
 */
package app.plugin;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

/**
 * Holds the registered plugins.
 */
public final class PluginRegistry {
    public static final LinkedHashMap<String, Plugin> plugins = new LinkedHashMap<>();
    public static final Sequence<Plugin> pluginsFlow = CollectionsKt.asSequence(plugins.values());
    public static final Object lock = new Object();
    public static boolean isInitialized = false;
}
