/*
 * Activity-result callback for the comment-and-rate contract: a Success result is emitted into the
 * last step fragment's view model resultFlow, while null or any other result is ignored.
 */
package app.recipe.step

import androidx.activity.result.ActivityResultCallback
import app.adapters.emitInViewModel
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.step.LastStepFragment

internal class CommentResultCallback(val stepFragment: LastStepFragment) :
  ActivityResultCallback<CommentAndRateContract.Result?> {
  override fun onActivityResult(result: CommentAndRateContract.Result?) {
    when (result) {
      is CommentAndRateContract.Result.Success -> {
        val model = stepFragment.viewModel
        model.resultFlow.emitInViewModel(model, result)
      }
      else -> {
        // no-op
      }
    }
  }
}
