/*
 * Builds a paged store of light articles for any key type that extends PagedRequestKey. The
 * caller's fetcher loads a page from the API, while the database serves as the cache: pages are
 * read per key through searchArticles and written through saveResultPage. These two, the request
 * DAO and the request name are then handed to providePagedStore, which wires them together.
 */
package app.trends

import android.content.Context
import app.db.dao.ArticleDao
import app.db.dao.ArticlePageFlow
import app.db.dao.RequestDao
import app.paging.PagedStore
import app.paging.providePagedStore
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import kotlinx.coroutines.flow.Flow

// Module d'injection pour le store d'articles
interface ArticleStoreModule {
    companion object {
        fun <Api, Key : PagedRequestKey> createStore(
            context: Context,
            api: Api,
            dao: ArticleDao,
            requestDao: RequestDao,
            name: String,
            fetcher: suspend (Api, Key) -> ResultPage<LightArticle>
        ): PagedStore<Key, LightArticle> {
            // Reads the cached page for a key from the database
            val keyToFlow: (Key) -> Flow<ResultPage<LightArticle>?> = { key ->
                val page = key.pageNumber
                val cacheKey = key.cacheKey
                val sort = key.name
                ArticlePageFlow(dao.searchArticles(page, sort, cacheKey))
            }
            // Stores a fetched page in the database
            val pageWriter: suspend (Key, ResultPage<LightArticle>) -> Unit = { key, page ->
                dao.saveResultPage(key, page)
            }

            // Reader and writer both derive from the same key, so saveResultPage and
            // searchArticles must agree on how a key's page number, name and cache key address a
            // page, or written pages would never be read back.
            return providePagedStore(
                context = context,
                api = api,
                requestDao = requestDao,
                requestName = name,
                fetcher = fetcher,
                resultPageSource = keyToFlow,
                insertPage = pageWriter
            )
        }
    }
}
