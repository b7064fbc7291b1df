/*
 * Supplies settings to the in-app update flow. The two confirmation messages come from string
 * resources, the minimum version comes from the remote config profile, and a debug setting can cut
 * the check delay to zero. Both providers are looked up once, when the helper is constructed.
 */
package com.gardenor.food.update

import android.content.Context
import com.enki.Enki750g.R
import config.api.ConfigProvider
import app.iau.UpdateSettings
import kotlinx.coroutines.flow.firstOrNull
import app.service.ServiceLookup

class InAppUpdateHelper(context: Context) : UpdateSettings() {

    private val configManager = ServiceLookup.getService(context, ConfigProvider::class.java).analytics
    private val debugManager = ServiceLookup.getService(context, ConfigProvider::class.java).catalog
    override val forceCloseConfirmationMessage = context.getString(R.string.in_app_update_mandatory)
    override val installConfirmationMessage = context.getString(R.string.in_app_update_install)

    override suspend fun getDaysUntilCheck(checkIndex: Int): Int {
        // A result of zero days makes the next check due at once; otherwise the base class picks
        // the delay for this checkIndex.
        return if (debugManager.inAppUpdateManagerLazy.value.getSkipDelay()) {
            // If skip delay set in debug screen, return 0 as delay
            0
        } else {
            super.getDaysUntilCheck(checkIndex)
        }
    }

    override suspend fun getMinimumVersion(): Int {
        // Only the first value of the profile flow is read. If the flow ends without a value, or
        // the version is null at any step, the result is -1.
        return configManager.profile.firstOrNull()?.minimumAppVersion?.version ?: -1
    }
}
