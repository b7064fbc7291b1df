/*
 * Fills the shared PluginRegistry from meta-data on the discovery service, holding
 * PluginRegistry.lock for the whole scan. Each meta-data key passes through BundleLookup,
 * KeyMatcher with the configured key string, ComponentLoader and ComponentInitializer. Each result
 * is then stored in PluginRegistry.plugins under its name, and a later component with the same
 * name replaces the earlier one.
 */
package com.gardenor.analytics.components

import android.content.ComponentName
import android.content.Context
import androidx.startup.Initializer
import com.enki.Enki750g.R
import android.compat.getServiceInfoCompat
import app.plugin.BundleLookup
import app.plugin.ComponentInitializer
import app.plugin.ComponentLoader
import app.plugin.KeyMatcher
import app.plugin.PluginRegistry

public class ComponentDiscoveryInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        synchronized(PluginRegistry.lock) {
            // Once the flag is set, later calls return here without scanning again.
            if (PluginRegistry.isInitialized) return
            val packageManager = context.packageManager
            val serviceName = ComponentName(context, ComponentDiscoveryService::class.java)
            val metadata = packageManager.getServiceInfoCompat(serviceName).metaData
            // Components are declared as meta-data of the discovery service
            context.getString(R.string.core_analytics_component_key).let { prefix ->
                metadata.keySet()
                    .asSequence()
                    .map(BundleLookup(metadata))
                    .filter(KeyMatcher(prefix))
                    .map(ComponentLoader)
                    .onEach(ComponentInitializer(context))
            }.forEach { component ->
                PluginRegistry.plugins[component.name] = component
            }
            // Set only after every entry is stored, so if discovery throws, the flag stays false
            // and the next call scans again.
            PluginRegistry.isInitialized = true
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
