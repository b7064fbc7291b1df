/*
 * Builds a recipe summary's display values from DescriptionInfo: title, rating, formatted view and
 * comment counts, total time, servings and author. Counts are formatted through plural resources
 * from the fragment context wrapper, so they are null when no wrapper is given. Comment count and
 * time exist only when the recipe is a full Recipe. Favorite state is observed through the view
 * model's favorite manager in viewModelScope.
 */
package app.recipe.items

import android.text.SpannableString
import android.text.style.UnderlineSpan
import app.article2.PhotoMapper
import app.factory.ImageSource
import app.recipe.DescriptionInfo
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel
import dagger.hilt.android.internal.managers.ViewComponentManager
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope

class RecipeSummaryItem(
    descriptionInfo: DescriptionInfo,
    val viewModel: RecipeViewModel,
    fragmentContextWrapper: ViewComponentManager.FragmentContextWrapper?,
) {
    /**
     * enabled mirrors the preview flag.
     */
    val enabled: Boolean = descriptionInfo.isPreview
    val recipe: AbstractRecipe = descriptionInfo.recipe

    val title: String? = recipe.title
    val rating: Double = recipe.likeRatio
    /**
     * The count is passed both to choose the plural form and as the format argument, so a count of
     * 1 picks the singular form with "1" filled in.
     */
    val viewCountFormatted: String? = recipe.viewCount.toInt().let {
        fragmentContextWrapper?.getResources()?.getQuantityString(R.plurals.note_results_number, it, it)
    }
    val commentCountFormatted: CharSequence? = (recipe as? Recipe)?.commentsCount?.toInt()?.let {
        fragmentContextWrapper?.getResources()?.getQuantityString(R.plurals.comment_results_number, it, it)?.let { formatted ->
            when {
                // Only a positive count is underlined, across its whole text, and a count of 0
                // stays plain.
                it > 0 -> SpannableString.valueOf(formatted).apply {
                    setSpan(UnderlineSpan(), 0, formatted.length, 0)
                }
                else -> formatted
            }
        }
    }
    /**
     * Prefers timeDetails.totalTime over the recipe's own totalTime, and is null for a recipe that
     * is not a Recipe.
     */
    val time: Duration? = with (recipe as? Recipe) {
        this?.timeDetails?.totalTime ?: this?.totalTime
    }
    val servingCount: Int? = recipe.servings
    val userName: String?
    val userAvatar: ImageSource<*>?

    init {
        val user = recipe.user
        userName = user?.name
        // The avatar is mapped only when both the user and the avatar are non-null.
        userAvatar = user?.avatar?.let(PhotoMapper::toImageRequest)
    }

    /**
     * Exposes the view model's isRecipeReady flow.
     */
    val viewCountStateFlow: StateFlow<Boolean> = viewModel.isRecipeReady

    val favoriteState: StateFlow<Boolean> = viewModel.favoriteManager.observeFavoriteState(viewModel.viewModelScope, recipe)
}
