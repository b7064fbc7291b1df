/*
 * Loads single pages of a list from a Store while tracking in PagedCache which pages are stale. A
 * fresh load first runs fetch, then marks every cached page of that list false, then streams a
 * fresh request. A normal load reads the page's flag to choose between skipping the memory cache
 * and a cached request. Both paths wait for the first response that is neither Loading nor
 * NoNewData, mark that page true when it is data, and turn errors into exceptions.
 */
package app.paging

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

abstract class PagedStore<K : PagedRequestKey, O> : Store<K, ResultPage<O>> {

    suspend fun freshPage(key: K) = freshPageData(key).value
    suspend fun freshPageData(key: K): StoreResponse.Data<ResultPage<O>> {
        // If fetch throws, the exception leaves here before any flag changes.
        fetch(key)
        // Every cached page of this list becomes stale
        PagedCache.mutex.withLock {
            PagedCache.cache.row(Pair(key.name, key.cacheKey)).entries.forEach { it.setValue(false) }
        }
        val response = stream(StoreRequest.fresh(key))
            .filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
            .first()
        if (response is StoreResponse.Data) {
            PagedCache.mutex.withLock { PagedCache.cache.put(Pair(key.name, key.cacheKey), key.pageNumber, true) }
        }
        // An Error.Exception rethrows its own error, any other error becomes a RuntimeException
        // with the error message, and any other response kind fails with IllegalStateException.
        return when (response) {
            is StoreResponse.Data -> response
            is StoreResponse.Error -> throw (response as? StoreResponse.Error.Exception)?.error ?: RuntimeException(response.errorMessageOrNull())
            else -> error("The response is not a data response")
        }
    }

    suspend fun getPage(key: K) = getPageData(key).value
    suspend fun getPageData(key: K): StoreResponse.Data<ResultPage<O>> {
        // A page marked stale is requested without the memory cache
        val request = PagedCache.mutex.withLock {
            // An absent entry is null, not false, so a page never seen before uses the cached
            // request.
            if (PagedCache.cache.get(Pair(key.name, key.cacheKey), key.pageNumber) == false) {
                StoreRequest.skipMemory(key, false)
            } else {
                StoreRequest.cached(key, false)
            }
        }
        val response = stream(request)
            .filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
            .first()
        if (response is StoreResponse.Data) {
            PagedCache.mutex.withLock { PagedCache.cache.put(Pair(key.name, key.cacheKey), key.pageNumber, true) }
        }
        return when (response) {
            is StoreResponse.Data -> response
            is StoreResponse.Error -> throw (response as? StoreResponse.Error.Exception)?.error ?: RuntimeException(response.errorMessageOrNull())
            else -> error("The response is not a data response")
        }
    }

    /**
     * With fresh true the list is refetched and every cached page of it marked stale; with false
     * only stale flags bypass memory.
     */
    suspend fun loadPage(key: K, fresh: Boolean) = (if (fresh) freshPageData(key) else getPageData(key)).value

    /**
     * Runs at the start of freshPageData, before the cache is invalidated.
     */
    abstract suspend fun fetch(key: PagedRequestKey)
}
