/*
 * A suspending logout job that calls the auth manager's logout, sends the Deconnexion analytics
 * event, and then emits a navigation event, in that order.
 */
package app.settings

import analytics.Analytics
import app.adapters.emitUnit
import com.gardenor.food.settings.account.AccountSettingsViewModel

internal class LogoutJob(
    private val viewModel: AccountSettingsViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.authManager.logout()
        Analytics.event("Deconnexion").send()
        viewModel.navigationEvents.emitUnit()
    }
}
