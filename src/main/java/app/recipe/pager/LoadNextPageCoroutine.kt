package app.recipe.pager

import androidx.lifecycle.viewModelScope
import com.gardenor.food.recipe.pager.RecipePagerViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * Launches the loading of the next page of recipes and adds the recipes
 * that are not in the list yet.
 *
 * If an error occurs, it is logged as a warning.
 *
 * **Note:** The loading is guarded by [mutex], so concurrent calls wait for
 * the previous one to finish.
 */
internal fun RecipePagerViewModel.loadNextPage() {
    viewModelScope.launch {
        mutex.withLock {
            // totalCount counts pages, not recipes. After two pages it is 2 and page 3 is
            // requested.
            val pageToLoad = totalCount + 1
            try {
                val existingIds = recipesState.snapshot().map { it.id }

                val newRecipes = stores.getPage(info, pageToLoad)

                // Becomes false once a page comes back empty.
                loadingState.value = newRecipes.isNotEmpty()
                // Set only after the fetch succeeds, so a failed page is requested again on the
                // next call.
                totalCount = pageToLoad

                // Recipes already shown before this fetch are skipped.
                newRecipes.forEach { recipe ->
                    if (recipe.id !in existingIds) {
                        recipesState.add(recipe)
                    }
                }
            } catch (e: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Error while loading page $pageToLoad"
                    if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                }
            }
        }
    }
}
