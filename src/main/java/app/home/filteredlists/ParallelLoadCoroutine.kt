/*
 * Runs one LoadPageCoroutine per item concurrently and suspends until all have finished. awaitAll
 * rethrows a failure, and an empty array returns an empty list at once.
 */
package app.home.filteredlists

import com.gardenor.food.home.filter.FilteredListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.ParallelLoadCoroutine(items: Array<Any>, model: FilteredListViewModel, refresh: Boolean): List<Unit> =
    items.map { item ->
        async { LoadPageCoroutine(item, model, refresh) }
    }.awaitAll()
