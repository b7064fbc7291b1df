/*
 * Maps a flow of stored search category pages into a flow of read-only lists, one output for each
 * upstream page. Each page's channels come first, followed by its categories; they are then sorted
 * with SearchCategoryComparator and tagged with the page's saved time. Because sortedWith is
 * stable, items with equal ranks keep their channels-before-categories order.
 */
package app.db.dao

import app.article2.ReadOnlyList
import app.db.SearchCategoryPage
import com.gardenor.food.model.SearchCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchCategoryFlow(
	private val upstream: Flow<SearchCategoryPage?>,
) : Flow<ReadOnlyList<SearchCategory>?> {
	public override suspend fun collect(collector: FlowCollector<ReadOnlyList<SearchCategory>?>) {
		val newCollector = SearchCategoryCollector(collector)
		upstream.collect(newCollector)
	}

	class SearchCategoryCollector(
		private val collector: FlowCollector<ReadOnlyList<SearchCategory>?>,
	) : FlowCollector<SearchCategoryPage?> {
		public override suspend fun emit(value: SearchCategoryPage?) {
			val databaseResult: SearchCategoryPage? = value
			// A null page yields a null emission rather than an empty list, so collectors can tell
			// a missing page from an empty one.
			val emission: ReadOnlyList<SearchCategory>? =
					if ((databaseResult == null)) null else ReadOnlyList(
							delegate = (((databaseResult.channels as List<SearchCategory>) + databaseResult.categories).sortedWith(SearchCategoryComparator(channelOrder = databaseResult))),
							timestamp = databaseResult.page.savedTimestamp,
						)
			collector.emit(emission)
		}
	}
}
