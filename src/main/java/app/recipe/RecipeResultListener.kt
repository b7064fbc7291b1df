/*
 * Activity result callback for image processing. It builds a PictureCapturedFlow from each result
 * and the fragment's view model, then invokes it inside that view model's scope, so the work
 * follows the view model's lifetime and not the callback's.
 */
package app.recipe

import androidx.activity.result.ActivityResultCallback
import app.imageprocessing.ImageProcessingResult
import androidx.lifecycle.viewModelScope
import com.gardenor.food.recipe.full.RecipeFragment
import kotlinx.coroutines.launch

internal class RecipeResultListener(
    private val recipeFragment: RecipeFragment,
) : ActivityResultCallback<ImageProcessingResult> {
    override fun onActivityResult(result: ImageProcessingResult) {
        val viewModel = recipeFragment.viewModel
        viewModel.viewModelScope.launch {
            PictureCapturedFlow(result, viewModel)()
        }
    }
}
