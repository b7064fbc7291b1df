/*
 * Provides a DebugManagerHub as catalog and an AppProfileManager as analytics.
 */
package config.api

import app.debug.DebugManagerHub
import app.profile.AppProfileManager

interface ConfigProvider {
    val catalog: DebugManagerHub
    val analytics: AppProfileManager
}
