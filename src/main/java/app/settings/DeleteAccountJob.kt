package app.settings

import app.adapters.emitUnit
import lazylayout.d0_2
import app.util2.c0_2
import com.gardenor.food.settings.account.AccountSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import lz.a_2
import lz.b_2

class DeleteAccountJob(
    private val viewModel: AccountSettingsViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // premiumState stays true for the whole deletion and is reset afterwards, because every
        // Exception is caught.
        viewModel.premiumState.value = true
        try {
            viewModel.authManager.deleteAccount()
            // Navigation is sent only when deleteAccount did not throw.
            emitUnit(viewModel.navigationEvents)
        } catch (e: Exception) {
            val level = a_2.WARN
            val logger = b_2.a_2.b
            if (logger.a(level)) {
                val tag = d0_2.n(scope)
                val message = "Error while deleting account"
                val details = c0_2.e(e)
                // A blank message would leave only the error details.
                logger.b(level, tag, if (message.isNotBlank()) "$message : $details" else details)
            }
        }
        viewModel.premiumState.value = false
    }
}
