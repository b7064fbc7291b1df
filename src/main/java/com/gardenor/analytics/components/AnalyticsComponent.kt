/*
 * Marker plugin interface with a type parameter F and no members of its own.
 */
package com.gardenor.analytics.components

import app.plugin.Plugin

public interface AnalyticsComponent<F: Any> : Plugin
