/*
 * Works out where the app open came from, sets the tagging properties, logs an Open event and then
 * lets ads show.
 */
package splash

import analytics.Analytics
import app.deeplink.DeeplinkType
import app.tagging.setUserPropertiesCoroutine
import com.gardenor.food.splash.SplashViewModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun setupTagging(viewModel: SplashViewModel) {

    // A batch push wins first, then a share from another app, then the deeplink's source. The
    // result may be null.
    val source = if (viewModel.hasBatchPush) {
        DeeplinkType.NOTIF
    } else {
        // We checked in parallel if we received a share from another app
        if (viewModel.pendingResult?.await() == true) {
            DeeplinkType.SHARE
        } else {
            viewModel.deeplink?.source
        }
    }

    // Both tagging steps run NonCancellable, so they finish even if the caller is cancelled.
    withContext(NonCancellable) { viewModel.taggingManager.setUserPropertiesCoroutine() }
    withContext(NonCancellable) { viewModel.taggingManager.initDefaultTaggingParameters(source) }

    Analytics.event("Open").send()

    // This is set only after tagging and the Open event are done.
    viewModel.adVisible.value = true
}
