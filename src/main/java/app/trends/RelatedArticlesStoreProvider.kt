/*
 * Builds the paged store of related articles by handing ArticleStoreModule.createStore the request
 * name "related" and a RelatedArticlesContinuation fetcher. Caching, paging and request tracking
 * all come from that shared builder, keyed by RelatedArticlesKey.
 */
package app.trends

import android.content.Context
import api.ArticleService
import app.db.dao.ArticleDao
import app.db.dao.RequestDao
import app.paging.PagedStore
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.RelatedArticlesKey

object RelatedArticlesStoreProvider {
    fun createRelatedArticlesStore(
        context: Context,
        api: ArticleService,
        dao: ArticleDao,
        requestDao: RequestDao
    ): PagedStore<RelatedArticlesKey, LightArticle> {
        return ArticleStoreModule.createStore(
            context = context,
            api = api,
            dao = dao,
            requestDao = requestDao,
            name = "related",
            fetcher = RelatedArticlesContinuation(),
        )
    }
}
