/*
 * Builds the paged article store by passing providePagedStore the service, the request DAO, a
 * fixed store name and three article helpers made from api and articleDao.
 */
package app.brisato

import android.content.Context
import api.DaldaLorService
import app.db.dao.ArticleDao
import app.db.dao.RequestDao
import app.paging.PagedStore
import app.paging.providePagedStore
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.DaldaLorArticlesKey

object ArticleStoreFactory {
    fun createArticleStore(
        context: Context,
        api: DaldaLorService,
        articleDao: ArticleDao,
        requestDao: RequestDao,
    ): PagedStore<DaldaLorArticlesKey, LightArticle> {
        // Only requestDao goes to the helper directly, while articleDao reaches it just through
        // the two list references.
        return providePagedStore(
            context,
            api,
            requestDao,
            "daldaLorArticles",
            ArticlesFetchContinuation(api),
            ArticleListReference(articleDao),
            InsertArticleListReference(articleDao)
        )
    }
}
