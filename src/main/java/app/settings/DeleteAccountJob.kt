/*
 * Runs account deletion as a suspending job: premiumState is true while the auth manager deletes
 * the account, a navigation event follows success, and any Exception is logged at WARN before
 * premiumState goes back to false.
 */
package app.settings

import app.adapters.emitUnit
import com.gardenor.food.settings.account.AccountSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class DeleteAccountJob(
    private val viewModel: AccountSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.premiumState.value = true
        try {
            viewModel.authManager.deleteAccount()
            viewModel.navigationEvents.emitUnit()
        } catch (e: Exception) {
            scope.logcat(LogPriority.WARN) {
                val message = "Error while deleting account"
                val details = e.asLog()
                if (message.isNotBlank()) "$message : $details" else details
            }
        }
        viewModel.premiumState.value = false
    }
}
