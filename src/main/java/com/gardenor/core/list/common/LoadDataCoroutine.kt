/*
 * Launches a page load, exposes its job as loadJob for cancelling, and suspends until it finishes.
 */
package com.gardenor.core.list.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun LoadDataCoroutine(scope: CoroutineScope, viewModel: ListViewModel<Any?>, reset: Boolean) {
    val job =
        scope.launch { LoadPageCoroutine(viewModel, reset) }
    viewModel.loadJob = job
    job.join()
}
