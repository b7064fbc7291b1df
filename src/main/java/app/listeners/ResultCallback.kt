/*
 * Receives an activity result and uses kind to choose what to do with it. Kind 0 passes the
 * ActivityResult to the target function. Any other kind sends the rateResult of a
 * LastStepContract.Result to the target RecipeFragment's handleCommentResult.
 */
package app.listeners

import androidx.activity.result.ActivityResult
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.recipe.step.LastStepContract

class ResultCallback(val target: Any?, val kind: Int) : androidx.activity.result.a_2 {
	/**
	 * A target or result that does not match the kind makes the cast throw ClassCastException.
	 */
	override fun a(result: Any) {
		when (kind) {
			0 -> onCreate((target as Function1<ActivityResult, Unit>), (result as ActivityResult))
			else -> onCreateDialog((target as RecipeFragment), (result as LastStepContract.Result))
		}
	}
	private fun onCreateDialog(fragment: RecipeFragment, stepResult: LastStepContract.Result){
    	fragment.handleCommentResult(stepResult.rateResult)
    }
    private fun onCreate(callback: Function1<ActivityResult, Unit>, result: ActivityResult) {
        (callback).invoke(result)
    }
}
