package app.paging

import com.dropbox.android.external.store4.SourceOfTruth
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey

/**
 * The database source of truth of a paged list; clearPages drops every stored page of the list a
 * key belongs to, so that a refresh rebuilds it from its first page.
 */
class ResultPageSource<K : PagedRequestKey, O>(
    private val source: SourceOfTruth<K, ResultPage<O>, ResultPage<O>>,
    private val clearPages: suspend (K) -> Unit,
) : SourceOfTruth<K, ResultPage<O>, ResultPage<O>> by source {

    suspend fun clearAllPages(key: K) = clearPages(key)
}
