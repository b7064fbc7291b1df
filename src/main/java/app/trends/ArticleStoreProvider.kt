/*
 * Builds the Store for single articles keyed by id. The fetcher calls ArticleService, and the
 * source of truth reads, writes and deletes through ArticleDao by way of the small function
 * classes in this package. setupCache applies the shared cache setup to the builder before build.
 */
package app.trends

import android.content.Context
import api.ArticleService
import app.db.dao.ArticleDao
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.Article

object ArticleStoreProvider {
    fun createArticleStore(
        context: Context,
        api: ArticleService,
        dao: ArticleDao
    ): Store<Long, Article> {
        val fetcher = Fetcher.of(ArticleFetchContinuation(api))
        val sourceOfTruth = SourceOfTruth.of(
            reader = ArticleGetterReference(dao),
            writer = ArticleWriteContinuation(dao),
            delete = DeleteArticleReference(dao),
            deleteAll = DeleteAllArticlesReference(dao)
        )
        return StoreBuilder.from(fetcher, sourceOfTruth).setupCache(context).build()
    }
}
