/*
 * Lays out the recipe list as a grid with a fixed number of columns and connects it to the view
 * model. The column count follows the theme mode, and the error is converted to an
 * EasyEmptyViewError. The current loading and refreshing values are passed to RecipeGrid with two
 * callbacks: retry restarts loading through startReload, and a click packs the recipe and its
 * paging context into an ItemInfo for onItemClick.
 */
package app.recipe.filter

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.emptystate.wrapException
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.filter.FilteredSubListViewModel
import theme.ArticleTheme
import ads.list.AdListUIModel

@Composable
fun ListGridContent(
    items: AdListUIModel,
    gridState: LazyGridState,
    topBannerState: DfpBannerContainerState,
    stickyBannerState: ItemSizeCache,
    modifier: Modifier,
    articleTheme: ArticleTheme,
    paddingValues: PaddingValues,
    onRecipeClick: (AbstractRecipe) -> Unit,
    isLoadingState: State<Boolean>,
    isRefreshingState: State<Boolean>,
    errorState: State<Throwable?>,
    viewModel: FilteredSubListViewModel,
    onItemClick: (ItemInfo<AbstractRecipe>) -> Unit,
) {
    val themeMode = articleTheme.mode
    // Mode 0 gives 2 columns, mode 1 gives 4, and any other value gives 5; for example, mode 3
    // gives 5.
    val cellCount = if (themeMode != 0) {
        if (themeMode != 1) 5 else 4
    } else {
        2
    }
    val cells: GridCells = GridCells.Fixed(cellCount)
    // Reading the states' values during composition subscribes this function, so it recomposes
    // whenever the loading, refreshing or error state changes.
    val errorViewState: EasyEmptyViewError = wrapException(errorState.value)
    RecipeGrid(
        items,
        modifier,
        gridState,
        cells,
        topBannerState,
        stickyBannerState,
        isLoadingState.value,
        isRefreshingState.value,
        errorViewState,
        articleTheme,
        paddingValues,
        {
            viewModel.startReload()
        },
        { article: AbstractRecipe ->
            val pendingRequests = viewModel.pendingRequests
            // The value of pendingRequests is used as the page of the search key and is also
            // passed as a separate field. Both go in with the items loaded so far and whether more
            // items can be loaded.
            val recipeInfo = ItemInfo.Multiple.Paged(
                article.id,
                viewModel.listType.source,
                viewModel.createSearchKey(pendingRequests.get()),
                viewModel.pagedItems.loadedItems(),
                pendingRequests.get(),
                viewModel.loadMoreEnabled.value,
            )
            onItemClick.invoke(recipeInfo)
        },
        onRecipeClick,
    )
}
