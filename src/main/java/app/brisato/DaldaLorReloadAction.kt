/*
 * Reloads a channel screen by raising the loading flag, fetching the channel fresh, clearing the
 * error, then force-refreshing every non-null sub list at once. The class is itself a suspend
 * function of a scope, so callers invoke it directly.
 */
package app.brisato

import androidx.core.util.valueIterator
import com.dropbox.android.external.store4.fresh
import com.gardenor.food.daldaLor.DaldaLorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class DaldaLorReloadAction(
    private val viewModel: DaldaLorViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.reload()

    suspend fun CoroutineScope.reload() {
        viewModel.isLoading.value = true

        try {
            // fresh bypasses cached values; if it throws, the error state and sub lists stay
            // untouched and the outer catch only logs.
            viewModel.channelState.value = viewModel.store.fresh(viewModel.channelId)

            viewModel.errorState.value = null

            val viewModels = viewModel.subListSource.value
                .valueIterator()
                .asSequence()
                .filterNotNull()
                .asIterable()

            // Refreshes all sub lists in parallel and waits for all of them
            coroutineScope {
                viewModels
                    .map {
                        // A separate coroutineScope means awaitAll returns only after every sub
                        // list has finished.
                        async {
                            try {
                                // Swallowing here keeps one failing sub list from cancelling its
                                // siblings in the shared scope.
                                it.forceRefresh()
                            } catch (exception: Exception) {
                                // Empty on purpose
                            }
                        }
                    }
                    .awaitAll()
            }
        } catch (exception: Exception) {
            // The message is built only when WARN is on.
            logcat(LogPriority.WARN) { "Unable to reload branded channel : ${exception.asLog()}" }
        }
        // Reached after success or a caught failure, so loading always ends.
        viewModel.isLoading.value = false
    }
}
