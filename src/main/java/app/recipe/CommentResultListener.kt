/*
 * Activity result callback that forwards each comment-and-rate result, unchanged, to its
 * RecipeFragment through handleCommentResult.
 */
package app.recipe

import androidx.activity.result.ActivityResultCallback
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.full.RecipeFragment

internal class CommentResultListener(
    private val recipeFragment: RecipeFragment,
) : ActivityResultCallback<CommentAndRateContract.Result> {
    override fun onActivityResult(result: CommentAndRateContract.Result) {
        recipeFragment.handleCommentResult(result)
    }
}
