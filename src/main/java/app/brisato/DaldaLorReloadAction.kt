package app.brisato

import app.logging.LogLevel
import app.logging.Logger
import app.store.FetchHelpers
import app.util2.toLogString
import app.util2.wrapSparseArray
import com.gardenor.food.daldaLor.DaldaLorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import lazylayout.loggingTag

class DaldaLorReloadAction(
    private val viewModel: DaldaLorViewModel,
) {
    /**
     * isLoading returns to false after success or any caught Exception.
     */
    suspend fun CoroutineScope.reload() {
        viewModel.isLoading.value = true

        try {
            viewModel.daldaLor.value = FetchHelpers.fetch(
                store = viewModel.daldaLorStore,
                request = viewModel.daldaLorId,
            )

            // Cleared only once the brand channel fetch succeeds, so a failed fetch keeps the
            // previous error.
            viewModel.error.value = null

            // Null slots in the sparse array are dropped before refreshing.
            val viewModels = viewModel.subListSource
                .subLists()
                .wrapSparseArray()
                .filterNotNull()
                .asIterable()

            // Refreshes all sub lists in parallel and waits for all of them
            coroutineScope {
                viewModels
                    .map {
                        async {
                            // A failing sub list is ignored, so the other refreshes still finish
                            // and the reload is not logged as failed.
                            try {
                                it.forceRefresh()
                            } catch (exception: Exception) {
                                // Empty on purpose
                            }
                        }
                    }
                    .awaitAll()
            }
        } catch (exception: Exception) {
            val logger = Logger.logger
            // Checking the level first avoids building the message when WARN is off.
            if (logger.isLoggable(LogLevel.WARN)) {
                logger.log(
                    LogLevel.WARN,
                    this.loggingTag(),
                    "Unable to reload branded channel : ${exception.toLogString()}",
                )
            }
        }
        viewModel.isLoading.value = false
    }
}
