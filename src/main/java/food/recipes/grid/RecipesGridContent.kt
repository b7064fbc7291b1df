/*
 * Holds every input that RecipesList needs: the ad-aware list model, the load status, the retry
 * callback and the recipe callbacks. Each invocation forwards all of them in a single call, so the
 * composable can be built ahead of time and drawn later.
 */
package food.recipes.grid

import androidx.compose.runtime.Composable
import ads.list.AdListUIModel
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tag.TagRecipesListViewModel
import n0.b_2
import app.layout.d1_2
import z0.h_2

class RecipesGridContent(
    private val viewModel: AdListUIModel<LightRecipe, TagRecipesListViewModel>,
    private val cellModifier: h_2,
    private val adsConfig: DfpBannerContainerState,
    private val isEmpty: Boolean,
    private val isRefreshing: Boolean,
    private val error: EasyEmptyViewError?,
    private val cellProvider: b_2,
    private val listState: d1_2,
    private val onRetryLoading: () -> Unit,
    private val onRecipeClick: (AbstractRecipe) -> Unit,
    private val onRecipeAction: (AbstractRecipe) -> Unit
) {

    /**
     * Several properties are passed under different parameter names. cellModifier goes to
     * modifier, adsConfig to adsState, cellProvider to windowSizeClass and listState to padding.
     * Renaming on either side must keep this mapping intact. The nullable error is passed
     * unchanged.
     */
    @Composable
    operator fun invoke() {
        // Arguments are forwarded by name, with viewModel passed as model.
        RecipesList(
            model = viewModel,
            modifier = cellModifier,
            adsState = adsConfig,
            isEmpty = isEmpty,
            isRefreshing = isRefreshing,
            error = error,
            windowSizeClass = cellProvider,
            padding = listState,
            onRetryLoading = onRetryLoading,
            onRecipeClick = onRecipeClick,
            onRecipeAction = onRecipeAction,
        )
    }
}
