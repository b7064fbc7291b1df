/*
 * Recomputes the banner alpha from the fragment and its RecyclerView and stores the result as the
 * display view model's progress state value.
 */
package app.recipe

import androidx.recyclerview.widget.RecyclerView
import com.gardenor.food.recipe.full.RecipeFragment

class ToolbarVisibilityUpdate(private val fragment: RecipeFragment,
                              private val recyclerView: RecyclerView) {
  suspend fun run() {
    fragment.getBaseDisplayViewModel().progressState.value = RecipeFragment.computeBannerAlpha(fragment, recyclerView)
  }
}
