/*
 * Turns one recipe step and its index into display values, with a flow telling whether the view
 * model's focused index has reached this step.
 */
package app.recipe.items

import androidx.lifecycle.viewModelScope
import app.factory.ImageSource
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class StepItem(
    step: Step,

    val stepIndex: Int,

    val viewModel: RecipeViewModel,
) {
    /**
     * The title is dropped when it matches the content after trimming, so the same text is not
     * shown twice.
     */
    val description: String? = step.title?.takeIf { it.trim() != step.content?.convertedContent?.trim() }
    /**
     * Shared eagerly in viewModelScope and seeded from the current focused index, so it is correct
     * before the first emission, for example focused index 2 gives true for step 1.
     */
    val isReached: StateFlow<Boolean> = viewModel.focusedIndex.map { it >= stepIndex }.stateIn(
        scope = viewModel.viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = viewModel.focusedIndex.value >= stepIndex
    )
    val contentText: CharSequence? = step.content?.convertedContent
    /**
     * The step photo is preferred over the content image, and EmptySource is used when neither URL
     * exists.
     */
    val image: ImageSource<*> = (step.photo?.url ?: step.content?.imageUrl)?.let { ImageSource.UrlSource(it) } ?: ImageSource.EmptySource
    val hasImage = image !is ImageSource.EmptySource
}
