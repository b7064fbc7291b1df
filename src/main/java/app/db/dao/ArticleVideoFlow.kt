/*
 * Adapts a flow of nullable articles into a flow of nullable ArticleVideoInfo by wrapping the
 * downstream collector, so each article is converted as it is emitted.
 */
package app.db.dao

import app.article2.ArticleVideoInfo
import com.gardenor.food.model.Article
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleVideoFlow(private val source: Flow<Article?>) : Flow<ArticleVideoInfo?> {
    override suspend fun collect(collector: FlowCollector<ArticleVideoInfo?>) {
        source.collect(
            ArticleVideoCollector(
                collector
            )
        )
    }

    class ArticleVideoCollector(private val collector: FlowCollector<ArticleVideoInfo?>) : FlowCollector<Article?> {
        override suspend fun emit(value: Article?) {
            // A null article is passed on as null rather than dropped.
            collector.emit(
                value?.let { ArticleVideoInfo(it) })
        }
    }
}
