/*
 * Mirrors the view model's user rating as its integer rate and again as a Double. Both are
 * StateFlows started eagerly in the view model's scope.
 */
package app.recipe.items

import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

class UserRatingModel(
    val viewModel: RecipeViewModel,
) {

    val ratingValue = viewModel.userRating
        .map(Rating::getRate)
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, viewModel.userRating.value.getRate())

    /**
     * This is derived from ratingValue rather than from the user rating directly, and it is seeded
     * with ratingValue's current value.
     */
    val ratingAverage = ratingValue
        .map(Int::toDouble)
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, ratingValue.value.toDouble())
}
