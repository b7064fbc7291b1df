/*
 * Launches the step-by-step activity for a recipe and reads back a rating result when it finishes.
 * createIntent packs the recipe id, steps, timer info, source, analytics bundle, cover and a
 * LastStepViewModel.RecipeInfo into the intent extras. parseResult turns the returned intent into
 * a Result.
 */
package com.gardenor.food.recipe.step

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import android.compat.getParcelableExtraCompat
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Step
import com.gardenor.food.model.VideoEntity
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import java.util.ArrayList

class LastStepContract : ActivityResultContract<LastStepContract.Input, LastStepContract.Result>() {
    override fun createIntent(context: Context, input: Input): Intent {
        val bundle = Bundle()
        val item = input.recipeInfo.item
        val abstractRecipe = item as AbstractRecipe
        val source = input.recipeInfo.source
        bundle.putLong("id", input.recipeInfo.id)
        // The steps are copied into an ArrayList because putParcelableArrayList only accepts that
        // type.
        bundle.putParcelableArrayList("steps", ArrayList(input.steps))
        bundle.putParcelable("timerInfo", TimerConfigurationViewModel.RecipeInfo(abstractRecipe, source))
        bundle.putParcelable("source", source)
        bundle.putBundle("taggingParams", abstractRecipe.toAnalyticsBundle())
        bundle.putParcelable("cover", abstractRecipe.photo)
        
        // url is only set when the item is a Recipe, so any other AbstractRecipe gives null, and a
        // missing title becomes an empty string.
        val recipeInfo = LastStepViewModel.RecipeInfo(
            id = input.recipeInfo.id,
            title = abstractRecipe.title.orEmpty(),
            url = (item as? Recipe)?.url,
            cover = abstractRecipe.photo,
            source = source,
            taggingParams = abstractRecipe.toAnalyticsBundle(),
            ratingInfo = CommentAndRateViewModel.RecipeInfo(abstractRecipe, source)
        )
        bundle.putParcelable("lastStepInfo", recipeInfo)

        return Intent(context, StepByStepActivity::class.java)
            .putExtras(bundle)
            .setData(null)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // A result code other than RESULT_OK, or a null intent, yields a Result whose rateResult
        // is null.
        return if (resultCode == RESULT_OK && intent != null) {
            Result(intent.getParcelableExtraCompat("rateResult", CommentAndRateContract.Result::class.java))
        } else {
            Result()
        }
    }

    data class Input(val recipeInfo: ItemInfo.Single.Item<AbstractRecipe>, val steps: List<Step>)

    /**
     * rateResult defaults to null, so the no-result case needs no arguments.
     */
    data class Result(val rateResult: CommentAndRateContract.Result? = null)
}
