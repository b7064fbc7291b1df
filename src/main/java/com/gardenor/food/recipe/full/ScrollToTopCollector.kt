/*
 * Records each player display mode as the page source. When the source changes from "dedicated" to
 * "pip" or "player_bar" while item 0 is the first visible item, it first scrolls the list to item
 * 1.
 */
package com.gardenor.food.recipe.full

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector

class ScrollToTopCollector(
    private val fragment: RecipeFragment,
    private val manager: LinearLayoutManager,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val newSource = value
        val viewModel = fragment.viewModel
        if (viewModel.pageSource == "dedicated" &&
            (newSource == "pip" || newSource == "player_bar")
        ) {
            if (manager.findFirstVisibleItemPosition() == 0) {
                manager.scrollToPositionWithOffset(1, 0)
            }
        }
        // This is stored after the check, so the comparison above still sees the previous source.
        viewModel.pageSource = newSource
    }
}
