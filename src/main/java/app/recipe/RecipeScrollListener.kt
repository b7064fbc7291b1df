/*
 * On each scroll, picks embed or player_bar from the list position and emits it when it disagrees
 * with the current page source.
 */
package app.recipe

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.food.recipe.full.RecipeViewModel
import flowutil.emitInViewModel

class RecipeScrollListener(private val viewModel: RecipeViewModel, private val layout: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisible = layout.findFirstVisibleItemPosition()
        // Position 0, or -1 for an empty list, means expanded.
        val playerCollapsed = firstVisible > 0
        // The check is skipped entirely when playerCollapsed is set or the page source is
        // dedicated.
        if (!viewModel.playerCollapsed.value && viewModel.pageSource != "dedicated") {
            val currentSource = if (playerCollapsed) "player_bar" else "embed"
            val pageSource = viewModel.pageSource
            // A pip or hidden source already counts as player_bar, so pip while collapsed emits
            // nothing, but pip at the top emits embed.
            val expected = pageSource == currentSource || when (pageSource) {
                "pip" -> currentSource == "player_bar"
                "hidden" -> currentSource == "player_bar"
                else -> false
            }
            if (!expected) {
                viewModel.messageEvents.emitInViewModel(viewModel, currentSource)
            }
        }
    }
}
