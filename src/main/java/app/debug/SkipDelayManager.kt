package app.debug

import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes a boolean skip flag, either as a single value or as a flow.
 */
interface SkipDelayManager {
    val skipDelayFlow: Flow<Boolean>
    suspend fun getSkipDelay(): Boolean
    suspend fun setSkipDelay(value: Boolean)
}
