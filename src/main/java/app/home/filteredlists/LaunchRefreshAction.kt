/*
 * A no-argument callback that launches a new RefreshFilteredCoroutine in the given scope each time
 * it runs.
 */
package app.home.filteredlists

import com.gardenor.food.home.filter.FilteredListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchRefreshAction(private val scope: CoroutineScope, private val model: FilteredListViewModel) : () -> Unit {
    override fun invoke() {
        // Returns at once without waiting for the load.
        scope.launch { RefreshFilteredCoroutine(model) }
    }
}
