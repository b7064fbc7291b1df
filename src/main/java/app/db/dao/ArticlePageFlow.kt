/*
 * Adapts a flow of stored article pages into a flow of result pages. Each collect subscribes
 * upstream through a collector that converts every emitted page as it arrives, so nothing is kept
 * between emissions.
 */
package app.db.dao

import app.db.ArticlePage
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticlePageFlow(
    private val upstream: Flow<ArticlePage?>
) : Flow<ResultPage<LightArticle>?> {
    override suspend fun collect(collector: FlowCollector<ResultPage<LightArticle>?>) {
        upstream.collect(ArticlePageCollector(collector))
    }

    class ArticlePageCollector(
        private val collector: FlowCollector<ResultPage<LightArticle>?>
    ) : FlowCollector<ArticlePage?> {
        override suspend fun emit(value: ArticlePage?) {
            // A null page, or a page whose article list is null, is passed on as null, not as an
            // empty result.
            collector.emit(value?.articles?.let {
                val articles = ArrayList(
                    it.sortedWith(EntryOrderComparator<Any>(value)).map {
                        it.copyArticle()
                    }
                )
                ResultPage(
                    articles,
                    articles.size,
                    value.page.totalCount,
                    value.page.filters
                )
            })
        }
    }
}
