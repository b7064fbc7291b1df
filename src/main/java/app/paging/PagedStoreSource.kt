package app.paging

import app.refresh.Loader
import com.gardenor.food.store.PagedRequestKey
import v9.l_2
import v9.o_2

internal abstract class PagedStoreSource<K>(private val store: l_2<K, *>) :
    Loader {

    @Suppress("UNCHECKED_CAST")
    override suspend fun load() {
        // Paged stores are asked for a page, so createKey must then return a PagedRequestKey.
        if (store is PagedStore<*, *>) {
            (store as PagedStore<PagedRequestKey, *>).getPage(createKey() as PagedRequestKey)
        } else {
            o_2.b(store, createKey())
        }
    }

    abstract fun createKey(): K
}
