/*
 * Fetches one page for a filter's search key and stores the items, as an immutable list, in
 * itemsByFilter under that filter.
 */
package app.home.filteredlists

import com.gardenor.food.home.filter.FilteredListViewModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.LoadPageCoroutine(item: Any, model: FilteredListViewModel, refresh: Boolean) {
    // item must be a FilterType, or this cast throws.
    val filterType = item as FilterType
    model.itemsByFilter[filterType] = model.repository.fetchPage(FilteredListViewModel.toSearchKey(filterType), refresh).items.toImmutableList()
}
