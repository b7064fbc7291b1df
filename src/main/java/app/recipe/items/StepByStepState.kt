/*
 * Gathers what the step-by-step entry needs from a recipe. The view model itself serves as the
 * listener for the start, timer and tooltip-dismiss actions, and timer and tooltip visibility come
 * from its flows.
 */
package app.recipe.items

import com.gardenor.food.model.Recipe
import com.gardenor.food.model.RecipeTimeDetails
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.StateFlow

class StepByStepState(
    recipe: Recipe,
    viewModel: RecipeViewModel,
) {
    val listener: StepByStepListener = viewModel

    val hasTimerRunning: StateFlow<Boolean> = viewModel.isTimerActive

    val canShowTooltip: StateFlow<Boolean> = viewModel.canShowStepByStepTooltip

    val timeDetails: RecipeTimeDetails? = recipe.timeDetails

    /**
     * False when the recipe has no steps.
     */
    val hasSteps: Boolean = !recipe.steps.isEmpty()

    interface StepByStepListener {
        fun onStartCooking()
        fun onTimerClick()
        fun onTooltipDismiss()
    }
}
