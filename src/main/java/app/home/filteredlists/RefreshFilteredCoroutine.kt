/*
 * Calls the model's loadMore and suspends until it returns; LaunchRefreshAction launches it.
 */
package app.home.filteredlists

import com.gardenor.food.home.filter.FilteredListViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.RefreshFilteredCoroutine(model: FilteredListViewModel) {
    model.loadMore()
}
