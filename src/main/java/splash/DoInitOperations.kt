/*
 * Starts five startup jobs as children of the caller's scope: a profile refresh, review setup,
 * one-time setup of the setting URIs, processing of untracked ratings and an ad config fetch.
 * Every job except the settings one runs NonCancellable, so it finishes even if the scope is
 * cancelled.
 */
package splash

import app.profile2.refreshAppProfile
import app.recipe.comment.processUntrackedCoroutine
import app.review.initReviewCoroutine
import com.gardenor.food.settings.SettingItem
import com.gardenor.food.splash.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.initSharedUris

class DoInitOperations(private val viewModel: SplashViewModel) {
    /**
     * Returns once the jobs are launched, without waiting for them. The receiver scope is what
     * waits for the child jobs.
     */
    suspend operator fun CoroutineScope.invoke() {
        launch { withContext(NonCancellable) { refreshAppProfile(viewModel.appProfileManager.store) } }
        launch { withContext(NonCancellable) { initReviewCoroutine(viewModel.inAppReviewManager) } }
        launch {
            // Settings are only initialized once per process
            if (SettingItem.initialized.compareAndSet(false, true)) {
                val items = SettingItem.values()
                // coroutineScope keeps this job open until initSharedUris and any coroutines it
                // starts have completed.
                coroutineScope { initSharedUris(items, viewModel.context) }
            }
        }
        launch { withContext(NonCancellable) { processUntrackedCoroutine(viewModel.ratingManager) } }
        launch { withContext(NonCancellable) { fetchAdConfig(viewModel.remoteConfigManager) } }
    }
}
