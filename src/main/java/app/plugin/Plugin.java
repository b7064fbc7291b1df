package app.plugin;

import android.content.Context;

/**
 * A named plugin that can be initialized with a context.
 */
public interface Plugin {
    /** Name of this plugin. */
    String getName();
    
    /** Initializes the plugin with the given context. */
    void onInitialize(Context context);
    
    /** Whether this plugin is enabled. */
    boolean isEnabled();
}
