package com.gardenor.analytics

import android.content.Context
import analytics.Analytics
import androidx.startup.Initializer
import com.enki.Enki750g.R
import com.gardenor.analytics.components.ComponentDiscoveryInitializer
import app.plugin.PluginRegistry
import app.util5.isDebuggable

public class AnalyticsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Set before any component initializes, because LogForwardComponent.onInitialize reads
        // Analytics.debug. When auto-enable is off, the force resource decides instead of debuggability.
        Analytics.debug = when (context.resources.getBoolean(R.bool.core_analytics_auto_enable_debug)) {
            true -> context.isDebuggable()
            else -> context.resources.getBoolean(R.bool.core_analytics_force_debug)
        }
        for (component in PluginRegistry.plugins.values) {
            component.onInitialize(context)
        }
    }

    /**
     * Discovery must run first so PluginRegistry.plugins is filled before create iterates it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        ComponentDiscoveryInitializer::class.java
    )
}
