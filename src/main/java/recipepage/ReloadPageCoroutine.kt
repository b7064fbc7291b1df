/*
 * Reloads the page with a fresh fetch from the repository that skips any cached copy, rebuilds the
 * display content and stores it on the view model. The loading and refreshing flags stay raised
 * for the whole call and are cleared in finally, even on failure.
 */
package recipepage

import com.gardenor.food.page.SpecialPageViewModel
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import com.dropbox.android.external.store4.fresh

internal class ReloadPageCoroutine(
    private val model: SpecialPageViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            model.isRefreshing = true
            model.isLoading = true
            val page = model.pageRepository.fresh(model.pageId)

            // Update display model
            val content = model.buildContent(page)

            // Notify page has been updated
            model.content = content
            model.hasError = false
        } catch (e: Exception) {
            // A failure is only logged, so the previous content and hasError stay unchanged.
            scope.logcat(LogPriority.WARN) { "Unable to reload christmas page : ${e.asLog()}" }
        } finally {
            model.isLoading = false
            model.isRefreshing = false
        }
    }
}
