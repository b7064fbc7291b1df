/*
 * Adds a fetch hook to an existing source by delegating the k_2 members to it; a null fetcher
 * makes fetch do nothing.
 */
package app.paging

import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import v9.k_2

class SourceAdapter<K : PagedRequestKey, I : Any, O>(
        val source: k_2<K, I, ResultPage<O>>,
        val fetcher: (suspend (PagedRequestKey) -> Unit)?
) : k_2<K, I, ResultPage<O>> by source, ListViewModel<K, I, O> {

    override suspend fun fetch(key: PagedRequestKey) = fetcher?.invoke(key) ?: Unit
}
