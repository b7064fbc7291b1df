/*
 * Mirrors each favorites state into the view model's recipes list. The list is cleared first and
 * then filled only when the state is Recipes, so any other state leaves it empty.
 */
package account

import app.favorite.FavoritesState
import com.gardenor.food.account.account.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

internal class FavoritesFlowCollector(
    private val viewModel: AccountViewModel,
    private val coroutineScope: CoroutineScope
) : FlowCollector<FavoritesState> {
    override suspend fun emit(favoritesState: FavoritesState) {
        // If clearing or adding throws, the error is logged at WARN with its message and the view
        // model is marked empty. The list may be left partly filled. The exception is not
        // rethrown, so emit returns normally and collection goes on.
        try {
            viewModel.recipes.clear()
            if (favoritesState is FavoritesState.Recipes) {
                viewModel.recipes.addAll(favoritesState.items)
            }
        } catch (e: Exception) {
            "Unable to load favorites".let { msg ->
                coroutineScope.logcat(LogPriority.WARN) {
                    if (msg.isNotBlank()) "$msg : ${e.asLog()}" else e.asLog()
                }
            }
            viewModel.setEmpty(true)
        }
    }
}
