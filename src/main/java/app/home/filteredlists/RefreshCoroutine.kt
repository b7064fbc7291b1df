/*
 * A suspending wrapper that calls the model's loadMore and returns when loadMore returns.
 */
package app.home.filteredlists

import com.gardenor.food.home.filter.FilteredListViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.RefreshCoroutine(model: FilteredListViewModel) {
    model.loadMore()
}
