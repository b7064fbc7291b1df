package app.paging

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a PagedStore over a store4 builder. Its fetch(key) drops the stored pages of the key's list
 * (when the store has a database source), so that PagedStore.freshPage reloads the list.
 */
@OptIn(ExperimentalTime::class)
class PagedStoreBuilder<K : PagedRequestKey, O>(
    private var builder: StoreBuilder<K, ResultPage<O>>,
    private val source: ResultPageSource<K, O>? = null,
) : StoreBuilder<K, ResultPage<O>> {

    override fun build(): PagedStore<K, O> {
        val store = builder.build()
        return object : PagedStore<K, O>() {
            override fun stream(request: StoreRequest<K>) = store.stream(request)

            override suspend fun clear(key: K) = store.clear(key)

            override suspend fun clearAll() = store.clearAll()

            @Suppress("UNCHECKED_CAST")
            override suspend fun fetch(key: PagedRequestKey) {
                source?.clearAllPages(key as K)
            }
        }
    }

    override fun scope(scope: CoroutineScope) = apply { builder = builder.scope(scope) }

    override fun cachePolicy(memoryPolicy: MemoryPolicy<in K, in ResultPage<O>>?) = apply { builder = builder.cachePolicy(memoryPolicy) }

    override fun disableCache() = apply { builder = builder.disableCache() }

    companion object {
        /** A paged store with no database behind it: pages live in the memory cache only. */
        fun <K : PagedRequestKey, O> from(fetcher: Fetcher<K, ResultPage<O>>) = PagedStoreBuilder(StoreBuilder.from(fetcher))
    }
}
