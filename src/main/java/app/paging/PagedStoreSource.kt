/*
 * Preloads a store once with the key the subclass creates and discards the result: paged stores
 * are asked for that page, and any other store gets a plain get.
 */
package app.paging

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.gardenor.food.store.PagedRequestKey
import preload.Preloader

abstract class PagedStoreSource<K : Any>(private val store: Store<K, *>) :
    Preloader {

    @Suppress("UNCHECKED_CAST")
    override suspend fun preload() {
        if (store is PagedStore<*, *>) {
            (store as PagedStore<PagedRequestKey, *>).getPage(createKey() as PagedRequestKey)
        } else {
            store.get(createKey())
        }
    }

    abstract fun createKey(): K
}
