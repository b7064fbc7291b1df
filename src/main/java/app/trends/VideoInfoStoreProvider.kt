/*
 * Builds a Store of video info keyed by article id. ofResultFlow lets ArticleByIdMapper emit Data
 * or Error results directly, and setupCache applies the shared cache setup before build.
 */
package app.trends

import android.content.Context
import app.article2.ArticleVideoInfo
import app.db.dao.ArticleDao
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

object VideoInfoStoreProvider {
    fun createVideoInfoStore(
        context: Context,
        dao: ArticleDao
    ): Store<Long, ArticleVideoInfo> {
        // Read straight from the database, without a source of truth
        val fetcher = Fetcher.ofResultFlow(ArticleByIdMapper(dao))
        return StoreBuilder.from(fetcher).setupCache(context).build()
    }
}
