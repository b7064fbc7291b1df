/*
 * Extension helpers that read from Store4 stores and decide when to refresh them, turn a store
 * into a flow that carries only data, and build paged stores. The getAndRefresh variants stream a
 * cached request and return the first data response. Data that came from the cache and is stale,
 * or any cached data when a refresh is forced, first waits for a fetch through fresh, but the
 * caller still gets the value that was read first. providePagedStore joins a fetcher and a
 * RequestDao-backed source of truth into a PagedStoreBuilder, and setupCache adds an in-memory
 * expiry policy to it.
 */
package app.paging

import android.content.Context
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.enki.Enki750g.R
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import app.db.dao.RequestDao
import java.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.article2.TimestampProvider
import util.ageOf

suspend fun <T : TimestampProvider> Store<Unit, T>.getAndRefresh(
    maxAge: Duration,
    forceRefresh: Boolean
): T {
    // With refresh set to false, the store serves stored data first and fetches only when nothing
    // is stored. Once Loading and NoNewData are filtered out, first() returns the first Data or
    // Error response.
    val response = stream(StoreRequest.cached(Unit, false))
        .filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
        .first()
    // An Error response is thrown here, so the check below fails only for some other response
    // type.
    response.throwIfError()
    check(response is StoreResponse.Data) { "The response is not a data response" }
    // Data that just came from the fetcher needs no refresh
    if (response.origin == ResponseOrigin.Fetcher) return response.value
    // For example, with maxAge at one hour and data aged 90 minutes, a refresh runs; at 30
    // minutes, the cached value is returned without one.
    if (forceRefresh || response.value.ageOf() > maxAge) {
        // withContext suspends until fresh finishes, so the caller waits for the fetch, and an
        // exception from fresh reaches the caller.
        withContext(Dispatchers.Default) { fresh(Unit) }
        return response.value
    } else {
        return response.value
    }
}

/**
 * Returns the whole Data response instead of its value, so callers can read its origin.
 */
suspend fun Store<Long, TimestampProvider>.getAndRefreshKeyed(
    key: Long,
    maxAge: Duration,
    forceRefresh: Boolean
): StoreResponse.Data<TimestampProvider> {
    val response = stream(StoreRequest.cached(key, false))
        .filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
        .first()
    response.throwIfError()
    check(response is StoreResponse.Data) { "The response is not a data response" }
    // Data that just came from the fetcher needs no refresh
    if (response.origin == ResponseOrigin.Fetcher) return response
    if (forceRefresh || response.value.ageOf() > maxAge) {
        withContext(Dispatchers.Default) { fresh(key) }
        return response
    } else {
        return response
    }
}

suspend fun <K : Any, V : TimestampProvider> Store<K, V>.getAndRefreshByKey(
    key: K,
    maxAge: Duration,
    forceRefresh: Boolean
): V {
    val response = stream(StoreRequest.cached(key, false))
        .filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
        .first()
    response.throwIfError()
    check(response is StoreResponse.Data) { "The response is not a data response" }
    // Data that just came from the fetcher needs no refresh
    if (response.origin == ResponseOrigin.Fetcher) return response.value
    if (forceRefresh || response.value.ageOf() > maxAge) {
        withContext(Dispatchers.Default) { fresh(key) }
        return response.value
    } else {
        return response.value
    }
}

/**
 * Has no age check, so any value served from the cache is followed by a fetch.
 */
suspend fun <T : Any> Store<Unit, T>.getAndRefresh(): T {
    val result = stream(StoreRequest.cached(Unit, false))
        .filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
        .first()
    result.throwIfError()
    check(result is StoreResponse.Data) { "The response is not a data response" }
    // Data that just came from the fetcher needs no refresh
    if (result.origin == ResponseOrigin.Fetcher) return result.value
    withContext(Dispatchers.Default) { fresh(Unit) }
    return result.value
}

suspend fun <T : Any> Store<Unit, T>.getData(): T {
    return get(Unit)
}

/**
 * The filter drops Loading, NoNewData and Error responses, so errors never reach the collector,
 * and requireNotNull cannot fail. With forceRefresh set, stored data can be emitted first and
 * fetched data after it.
 */
fun <K : Any, V : Any> Store<K, V>.getDataFlowForKey(
    key: K,
    forceRefresh: Boolean
): Flow<V> {
    val request = StoreRequest.cached(key, forceRefresh)
    val mapped = stream(request).filter { it.dataOrNull() != null }
    return mapped.map { requireNotNull(it.dataOrNull()) }
}

fun <K : PagedRequestKey, O : Any, Api> providePagedStore(
    context: Context,
    api: Api,
    requestDao: RequestDao,
    requestName: String,
    fetcher: suspend (Api, K) -> ResultPage<O>,
    resultPageSource: (K) -> Flow<ResultPage<O>?>,
    insertPage: suspend (K, ResultPage<O>) -> Unit
): PagedStore<K, O> {
    val baseFetcher = Fetcher.of<K, ResultPage<O>> {
        fetcher(api, it)
    }
    // The same ResultPageSource instance goes to both StoreBuilder.from and PagedStoreBuilder.
    // delete clears the page for a single key, while deleteAll clears every page stored under
    // requestName.
    val fetchers = ResultPageSource<K, O>(
        SourceOfTruth.of(
            reader = resultPageSource,
            writer = insertPage,
            delete = requestDao::clearRequestPage,
            deleteAll = { requestDao.clearRequestPagesByName(requestName) }),
        requestDao::clearRequestPages)
    return PagedStoreBuilder<K, O>(
        StoreBuilder.from(
            baseFetcher,
            fetchers
        ), fetchers
    ).setupCache(context).build()
}

@OptIn(ExperimentalTime::class)
fun <K : Any, O : Any, B : StoreBuilder<K, O>> B.setupCache(context: Context): B {
    val cacheBuilder = MemoryPolicy.builder<K, O>()
    // The resource value counts hours, so a value of 24 expires each entry 24 hours after it is
    // written.
    cacheBuilder.setExpireAfterWrite(
        context.resources.getInteger(R.integer.cache_duration_hours).hours
    )
    val cache = cacheBuilder.build()
    // The unchecked cast returns the builder as its own type B, so chained calls such as build()
    // on PagedStoreBuilder keep that type.
    return cachePolicy(cache) as B
}

/**
 * Works like getDataFlowForKey with the key fixed to Unit.
 */
fun Store<Unit, TimestampProvider>.getDataFlowWithRefresh(
    forceRefresh: Boolean
): Flow<TimestampProvider> {
    val request = StoreRequest.cached(Unit, forceRefresh)
    val mapped = stream(request).filter { it.dataOrNull() != null }
    return mapped.map { requireNotNull(it.dataOrNull()) }
}
