/*
 * Each call launches a coroutine in the view model's scope that forces a refresh, so the caller
 * returns without waiting for the reload.
 */
package food.recipes.grid

import androidx.lifecycle.viewModelScope
import com.gardenor.food.tag.TagRecipesListViewModel
import kotlinx.coroutines.launch

internal class ReloadAction(private val viewModel: TagRecipesListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.forceRefresh()
        }
    }
}
