/*
 * Wraps a delegate as a PagedStore, passing requests through unchanged and forwarding fetch to an
 * optional data source.
 */
package app.paging

import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import kotlinx.coroutines.flow.Flow
import v9.l_2
import v9.p_2
import v9.q_2

class DelegatingPagedStore<K : PagedRequestKey, O>(
        val delegate: l_2<K, ResultPage<O>>,
        val dataSource: ListViewModel<K, *, O>?
) : PagedStore<K, O>() {

    override fun a(request: p_2<K>): Flow<q_2<ResultPage<O>>> = delegate.a(request)
    /**
     * A null data source makes fetch do nothing.
     */
    override suspend fun fetch(key: PagedRequestKey) = dataSource?.fetch(key) ?: Unit
}
