/*
 * Activity result contract for the comment-and-rate screen. Input becomes the screen's intent
 * through its companion extension, and the returned code and intent become Success or Cancel.
 * Success carries the "rating" and "comment" extras, each null when absent.
 */
package com.gardenor.food.recipe.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Rating
import android.compat.getParcelableExtraCompat
import kotlinx.parcelize.Parcelize

class CommentAndRateContract : ActivityResultContract<CommentAndRateContract.Input, CommentAndRateContract.Result>() {

    data class Input(val info: CommentAndRateViewModel.RecipeInfo, val initialRating: Rating)

    sealed interface Result : Parcelable {
        @Parcelize
        data class Success(val rating: Rating?, val comment: Comment?) : Result
        @Parcelize
        object Cancel : Result
    }

    override fun createIntent(context: Context, input: Input) =
        with(CommentAndRateActivity.Companion) {
            context.createIntent(input.info, input.initialRating)
        }

    override fun parseResult(resultCode: Int, intent: Intent?) = when {
        // RESULT_OK with an intent holding only "rating" gives Success(rating, null). Any other
        // code, or a null intent, gives Cancel.
        resultCode == Activity.RESULT_OK && intent != null -> Result.Success(
            intent.getParcelableExtraCompat("rating", Rating::class.java),
            intent.getParcelableExtraCompat("comment", Comment::class.java)
        )
        else -> Result.Cancel
    }
}
