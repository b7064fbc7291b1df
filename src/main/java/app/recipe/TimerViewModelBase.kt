/*
 * Base for timer view models that holds the TimerManager and two shared flows with no replay, so
 * events emitted with no collector are lost; subclasses supply the recipe info and duration.
 */
package app.recipe

import androidx.lifecycle.ViewModel
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class TimerViewModelBase(val timerManager: TimerManager) : ViewModel() {

    val tickEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val recipeInfoEvents: MutableSharedFlow<TimerConfigurationViewModel.RecipeInfo> = MutableSharedFlow()

    abstract val recipeInfo: TimerConfigurationViewModel.RecipeInfo?

    abstract val durationSeconds: Long?
}
