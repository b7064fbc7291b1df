package app.debug

import kotlinx.coroutines.flow.Flow

/**
 * Like SkipDelayManager, but with a reset operation in place of a single read.
 */
interface AppUpdateDelayStore {
    val skipDelayFlow: Flow<Boolean>
    suspend fun resetSkipDelay()
    suspend fun setSkipDelay(value: Boolean)
}
