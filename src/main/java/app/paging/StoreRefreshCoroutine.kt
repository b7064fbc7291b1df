/*
 * Launches a store refresh for one fetcher and key in the given scope and returns its Job.
 */
package app.paging

import app.store.Fetcher
import app.store.refreshStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoreRefreshCoroutine(
    private val scope: CoroutineScope,
    private val block: Fetcher<Any, Any>,
    private val key: Any
) {
    fun launchRefresh(): Job {
        return scope.launch {
            // NonCancellable keeps the refresh running even if the scope or the returned Job is
            // cancelled after the coroutine has started.
            withContext(NonCancellable) {
                try {
                    refreshStore(block, key)
                } catch (e: Exception) {
                    // A failed refresh is ignored
                }
            }
        }
    }
}
