package app.db.dao

import app.article2.ReadOnlyList
import app.db.ArticlePage
import com.gardenor.food.model.LightArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each stored article page into a list sorted by entry order, with the page's saved time.
 */
class LightArticleFlow(
	private val upstream: Flow<ArticlePage?>,
) : Flow<ReadOnlyList<LightArticle>?> {
	public override suspend fun collect(collector: FlowCollector<ReadOnlyList<LightArticle>?>) {
		val newCollector = LightArticleCollector(collector)
		upstream.collect(newCollector)
	}

	class LightArticleCollector(
		private val collector: FlowCollector<ReadOnlyList<LightArticle>?>,
	) : FlowCollector<ArticlePage?> {
		public override suspend fun emit(value: ArticlePage?) {
			val databaseResult: ArticlePage? = value
			val articles = databaseResult?.articles
			// No list is emitted when either the page or its articles are missing.
			val emission: ReadOnlyList<LightArticle>? =
					if ((databaseResult == null || articles == null)) null else ReadOnlyList(
							delegate = articles.sortedWith(EntryOrderComparator<Any>(databaseResult)).map { it.copyArticle() },
							timestamp = databaseResult.page.savedTimestamp,
						)
			collector.emit(emission)
		}
	}
}
