/*
 * Serves one fixed list as a Unit-keyed store: every stream request, whatever its flags, gets a
 * single Data response marked as from the source of truth.
 */
package app.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse

internal class ListStore<T : Any>(value: List<T>) : Store<Unit, T> {

    @Suppress("UNCHECKED_CAST")
    private val value: T = value as T

    override fun stream(request: StoreRequest<Unit>): Flow<StoreResponse<T>> {
        // flowOf emits this one response and completes, so collectors never see Loading or any
        // later update.
        return flowOf(StoreResponse.Data(value, ResponseOrigin.SourceOfTruth))
    }

    // The one value is fixed: there is nothing to clear.
    override suspend fun clear(key: Unit) = Unit

    override suspend fun clearAll() = Unit
}
