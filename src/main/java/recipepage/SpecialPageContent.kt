/*
 * Shows the page's sections in a vertically scrolling list wrapped in pull-to-refresh, with the
 * refresh indicator laid over the list.
 */
package recipepage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.food.ui.Spacing
import app.grid.showPullRefreshIndicator
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.page.SpecialPageViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SpecialPageContent(
    viewModel: SpecialPageViewModel,
    widthSizeClass: WindowWidthSizeClass,
    contentPadding: PaddingValues,
    onTagClick: (Long, String) -> Unit,
    onRecipesClick: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onRecipeClick: (AbstractRecipe) -> Unit,
) {
        val isRefreshing = viewModel.isRefreshing
        // Remembered per view model, so the pull-refresh state gets the same callback across
        // recompositions; pulling launches a page reload.
        val onRefresh = remember(viewModel) { ReloadPageCallback(viewModel) }
        // The refreshing flag is read from the view model on each composition, so the refresh
        // state shows whatever the view model reports.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = onRefresh,
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart,
        ) {
            // The caller's padding is combined with 15 dp at top and bottom, and sections are
            // spaced 30 dp apart.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = Spacing.combine(contentPadding, PaddingValues(vertical = 15.dp)),
                content = SectionListContent(
                    viewModel = viewModel,
                    widthSizeClass = widthSizeClass,
                    onTagClick = onTagClick,
                    onRecipesClick = onRecipesClick,
                    onRecipeClick = onRecipeClick
                ),
                verticalArrangement = Arrangement.spacedBy(30.dp),
            )
            // Placed after the list, so Box draws the indicator on top of it; it uses the same
            // content padding as the list.
            showPullRefreshIndicator(viewModel.isRefreshing, pullRefreshState, contentPadding)
        }
}
