/*
 * Maps an article id to a flow of fetcher results: the DAO's observed article goes through
 * ArticleVideoFlow to nullable video info, then VideoInfoFlow turns each value into Data or Error.
 */
package app.trends

import app.article2.ArticleVideoInfo
import app.db.dao.ArticleDao
import app.db.dao.ArticleVideoFlow
import com.dropbox.android.external.store4.FetcherResult
import kotlinx.coroutines.flow.Flow

class ArticleByIdMapper(private val dao: ArticleDao) : Function1<Long, Flow<FetcherResult<ArticleVideoInfo>>> {
    override fun invoke(id: Long): Flow<FetcherResult<ArticleVideoInfo>> {
        val articleFlow = dao.observeArticle(id)
        val mapped = ArticleVideoFlow(articleFlow)
        return VideoInfoFlow(mapped)
    }
}
