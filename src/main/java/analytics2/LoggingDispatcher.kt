/*
 * Forwards one Hit to each plugin in PluginRegistry.pluginsFlow that is a LoggingComponent,
 * calling log on it.
 */
package analytics2

import com.gardenor.analytics.components.LoggingComponent
import com.gardenor.analytics.logging.Hit
import app.plugin.PluginRegistry

internal object LoggingDispatcher {

    @JvmStatic
    fun dispatch(hit: Hit) {
        PluginRegistry.pluginsFlow.filter { it is LoggingComponent }.forEach {
            (it as LoggingComponent).log(hit)
        }
    }
}
