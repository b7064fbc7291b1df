/*
 * Builds a recipe step screen's display state from saved navigation arguments: the step, its index
 * and the step count are required, while a cover photo is optional. All values are computed once
 * in the initializer, and the timer state is shared in the view model's scope so it lasts as long
 * as the view model.
 */
package com.gardenor.food.recipe.step

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.TimerState
import com.gardenor.food.util.AppUtils.getRequired
import app.factory.ImageSource
import app.recipe.step.TimerDoneFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

class StepViewModel(handle: SavedStateHandle, timerManager: TimerManager) : ViewModel() {

    val title: String?
    val text: CharSequence?
    val hasPhoto: Boolean
    val imageUrl: ImageSource<*>
    val index: Int
    val nbSteps: Int
    val hasPrevious: Boolean
    val isLast: Boolean
    val timerRunning: StateFlow<Boolean>

    val stepEvents = MutableSharedFlow<Unit>()
    val photoEvents = MutableSharedFlow<Unit>()
    val timerEvents = MutableSharedFlow<Unit>()
    val shareEvents = MutableSharedFlow<Unit>()

    init {
        val step = handle.getRequired<Step>("step")
        val c = step.content
        // The title is dropped when it only repeats the step text
        title = step.title?.takeIf { it.trim() != c?.convertedContent?.trim() }
        text = c?.convertedContent
        // The step's own photo wins over the content image, and only these two count toward
        // hasPhoto.
        val p = step.photo?.url ?: c?.imageUrl
        hasPhoto = p != null
        // The cover is only a fallback picture, so a step without its own image still shows one
        // while hasPhoto stays false.
        imageUrl = (p ?: handle.get<Photo>("cover")?.url)?.let { ImageSource.UrlSource(it) } ?: ImageSource.EmptySource
        index = handle.getRequired<Int>("index")
        nbSteps = handle.getRequired<Int>("nbSteps")
        hasPrevious = index > 0
        // With nbSteps 5, index 4 is last and index 0 has no previous step.
        isLast = index == nbSteps - 1

        val timerState = timerManager.stateIn(viewModelScope)
        // Eager sharing gives a value right away, seeded from whether the timer is currently Idle.
        timerRunning = TimerDoneFlow(timerState).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            timerState.value is TimerState.Idle
        )
    }

    companion object
}
