/*
 * Plugin contract for components that accept a Hit through log.
 */
package com.gardenor.analytics.components

import com.gardenor.analytics.logging.Hit
import app.plugin.Plugin

public interface LoggingComponent : Plugin {
    public fun log(hit: Hit)
}
