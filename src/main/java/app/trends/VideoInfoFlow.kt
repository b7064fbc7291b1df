/*
 * Adapts a flow of optional video info into the result flow a Store fetcher expects. Collecting it
 * collects the upstream through a wrapping collector, so upstream order and timing carry through
 * unchanged.
 */
package app.trends

import app.article2.ArticleVideoInfo
import app.db.dao.ArticleVideoFlow
import com.dropbox.android.external.store4.FetcherResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns missing video info into a fetcher error
class VideoInfoFlow(private val upstream: ArticleVideoFlow) : Flow<FetcherResult<ArticleVideoInfo>> {
    override suspend fun collect(collector: FlowCollector<FetcherResult<ArticleVideoInfo>>) {
        upstream.collect(VideoInfoFlowCollector(collector))
    }

    class VideoInfoFlowCollector(
        private val downstream: FlowCollector<FetcherResult<ArticleVideoInfo>>
    ) : FlowCollector<ArticleVideoInfo?> {
        /**
         * A null does not end the flow: it becomes an error message, and later non-null values
         * still arrive downstream as Data.
         */
        override suspend fun emit(value: ArticleVideoInfo?) {
            val result: FetcherResult<ArticleVideoInfo> =
                if (value == null) FetcherResult.Error.Message("Video info not found") else FetcherResult.Data(value)
            downstream.emit(result)
        }
    }
}
