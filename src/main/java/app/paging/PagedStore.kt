package app.paging

import app.util.throwError
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import v9.l_2
import v9.p_2
import v9.q_2

abstract class PagedStore<K : PagedRequestKey, O> : l_2<K, ResultPage<O>> {

    suspend fun freshPage(key: K) = freshPageData(key).a
    /**
     * Runs fetch first, then marks every cached page of this list stale before requesting this
     * page.
     */
    suspend fun freshPageData(key: K): q_2.a_2<ResultPage<O>> {
        fetch(key)
        // Every cached page of this list becomes stale
        PagedCache.mutex.withLock {
            // The row covers all page numbers for this name and cacheKey, not just key.pageNumber.
            PagedCache.cache.row(Pair(key.name, key.cacheKey)).entries.forEach { it.setValue(false) }
        }
        val response = a(p_2(p_2.d, key, true))
            .filterNot { it is q_2.c_2 || it is q_2.d_2 }
            .first()
        // Only a data response marks this page current; other pages stay stale until they are
        // read.
        if (response is q_2.a_2) {
            PagedCache.mutex.withLock { PagedCache.cache.put(Pair(key.name, key.cacheKey), key.pageNumber, true) }
        }
        return when (response) {
            is q_2.a_2 -> response
            is q_2.b_2 -> throwError(response)
            else -> error("The response is not a data response")
        }
    }

    suspend fun getPage(key: K) = getPageData(key).a
    suspend fun getPageData(key: K): q_2.a_2<ResultPage<O>> {
        // A page marked stale is requested without the memory cache
        val request = PagedCache.mutex.withLock {
            // A missing entry is null, not false, so pages never seen use the default request.
            if (PagedCache.cache.get(Pair(key.name, key.cacheKey), key.pageNumber) == false) {
                p_2(1, key, false)
            } else {
                p_2.a_2.a(key, false)
            }
        }
        val response = a(request)
            .filterNot { it is q_2.c_2 || it is q_2.d_2 }
            .first()
        if (response is q_2.a_2) {
            PagedCache.mutex.withLock { PagedCache.cache.put(Pair(key.name, key.cacheKey), key.pageNumber, true) }
        }
        return when (response) {
            is q_2.a_2 -> response
            is q_2.b_2 -> throwError(response)
            else -> error("The response is not a data response")
        }
    }

    suspend fun loadPage(key: K, fresh: Boolean) = (if (fresh) freshPageData(key) else getPageData(key)).a

    abstract suspend fun fetch(key: PagedRequestKey)
}
