package app.settings

import com.gardenor.food.settings.account.AccountSettingsViewModel
import kotlinx.coroutines.CoroutineScope

class NewsletterChangedJob(
    private val viewModel: AccountSettingsViewModel,
    private val newsletter: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // While the flag is set, one change is skipped and the flag cleared
        if (viewModel.isRefreshing.compareAndSet(true, false)) return
        val success = viewModel.authManager.updateNewsletter(newsletter)
        // A failed update sets the flag, so the next change is skipped instead of sent.
        if (!success) viewModel.isRefreshing.set(true)
    }
}
