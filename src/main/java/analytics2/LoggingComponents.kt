package analytics2

import com.gardenor.analytics.logging.BaseLoggingComponent
import app.plugin.PluginRegistry

object LoggingComponents {

    // Sentinel marking a serialized element that has not been decoded.
    val lock = Any()

    /**
     * Resolved on first access; a missing or differently typed BaseLogging plugin fails the cast
     * only then.
     */
    val components = lazy {
        PluginRegistry.plugins["BaseLogging"] as BaseLoggingComponent
    }
}
