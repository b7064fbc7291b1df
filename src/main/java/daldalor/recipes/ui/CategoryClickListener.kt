package daldalor.recipes.ui

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import app.binding.RecipeCategoryBinding
import app.ui.listeners2.SimpleListener
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel
import com.gardenor.food.model.DaldaLorRecipeCategory
import kotlinx.coroutines.launch

/**
 * Refresh list on category selection
 */
class CategoryClickListener(
    private val holder: SimpleListener,
    private val categories: List<*>,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions must line up with the categories list. Each entry must be a
        // DaldaLorRecipeCategory, and the holder's callback must be a RecipeCategoryBinding,
        // or the cast throws.
        val category = categories[position] as DaldaLorRecipeCategory
        (holder.target as RecipeCategoryBinding).viewModel?.let { viewModel: RecipeListViewModel ->
            viewModel.categoryState.value = category
            viewModel.viewModelScope.launch {
                // The new category is already stored before the refresh starts.
                viewModel.forceRefresh()
            }
        }
    }
}
