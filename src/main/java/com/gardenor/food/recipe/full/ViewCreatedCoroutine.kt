/*
 * Starts two independent child coroutines in the receiving scope. One feeds player display modes
 * to the scroll collector, and the other opens comments for recipe events. Both stop when the
 * scope is cancelled.
 */
package com.gardenor.food.recipe.full

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.ViewCreatedCoroutine(
    fragment: RecipeFragment,
    manager: LinearLayoutManager,
) {
    val baseDisplay = fragment.baseDisplayViewModel
    val recipeViewModel = fragment.viewModel
    launch {
        baseDisplay.playerDisplayMode.collect(ScrollToTopCollector(fragment, manager))
    }
    launch {
        recipeViewModel.recipeEvents.collect(OpenCommentsCollector(fragment))
    }
}
