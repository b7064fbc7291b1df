package food.recipes.grid

import ads.list.AdListUIModel
import androidx.activity.N
import androidx.activity.t
import androidx.activity.u
import androidx.activity.w
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.rememberAdViewState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tag.TagRecipesListViewModel
import errors.ExceptionViewState
import grid.renderAdsColumnGrid
import layout.EmptyViewBox
import ui.ContentContainer
import ui.TopBarWithActions
import ui.rememberEmptyViewState
import window.gridColumnCount

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TagRecipesScreen(
    model: TagRecipesListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenRecipe: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit
) {
    // The grid's scroll is fed to this behaviour through nestedScroll below, so scrolling the list
    // collapses the top bar and expanding only happens once the list is back at its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    ContentContainer(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopBarWithActions(
                title = { TagTitleContent(model) },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = snackbarHostState,
    ) { contentPadding ->
        val isEmpty = model.isEmpty.collectAsState()
        // These are read inside the content lambda, so changes to them recompose only the list
        // body, not the top bar.
        val isRefreshing = model.refreshingState.collectAsState()
        val error = model.errorState.collectAsState()
        val adsState = rememberAdViewState()

        RecipesList(
            model = AdListUIModel(model),
            modifier = Modifier.fillMaxSize(),
            adsState = adsState,
            isEmpty = isEmpty.value,
            isRefreshing = isRefreshing.value,
            error = ExceptionViewState(error.value),
            windowSizeClass = windowSizeClass,
            padding = contentPadding,
            onRetryLoading = ReloadAction(model),
            onRecipeClick = PagedRecipeOpener(onOpenRecipe, model),
            onRecipeAction = onToggleFavorite,
        )
    }
}

@Composable
fun RecipesList(
    model: AdListUIModel<AbstractRecipe>,
    modifier: Modifier = Modifier,
    adsState: DfpBannerContainerState = rememberAdViewState(),
    isEmpty: Boolean,
    isRefreshing: Boolean,
    error: EasyEmptyViewError?,

    windowSizeClass: WindowSizeClass,
    padding: PaddingValues,
    onRetryLoading: () -> Unit,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onRecipeAction: (AbstractRecipe) -> Unit,
) {
    // The column count is fixed per width size class, so it changes only when the window crosses a
    // size class boundary.
    val gridColumnsCount = gridColumnCount(windowSizeClass.widthSizeClass)
    val cells = GridCells.Fixed(gridColumnsCount)
    // Side and bottom spacing of the grid, combined with the scaffold padding
    val contentPadding = N(PaddingValues(start = u(), end = u(), bottom = u()), padding)
    val verticalArrangement = Arrangement.spacedBy(w())
    val horizontalArrangement = Arrangement.spacedBy(t())

    renderAdsColumnGrid(
        model = model,
        adsState = adsState,
        modifier = modifier,
        cells = cells,
        withAds = true,
        header = { Spacer(Modifier.height(padding.calculateTopPadding())) },
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        onItemDisplayed = remember(model) { model::onItemDisplayed },
        container = { content ->
            RecipesListContainer(content, isEmpty, isRefreshing, error, onRetryLoading)
        },
        loadingContent = { CircularProgressIndicator() },
        itemContent = { recipe ->
            RecipeGridItem(recipe, windowSizeClass, onRecipeClick, onRecipeAction)
        },
    )
    // This runs on every recomposition of the list, so the model always has the size class of the
    // current layout.
    model.updateWindowSize(windowSizeClass = windowSizeClass)
}

@Composable
fun RecipesListContainer(
    content: @Composable () -> Unit,
    isEmpty: Boolean,
    isRefreshing: Boolean,
    error: EasyEmptyViewError?,
    onRetryLoading: () -> Unit,
) {
    // Loading, empty and error states are decided from these flags, and retrying calls
    // onRetryLoading.
    EmptyViewBox(
        state = rememberEmptyViewState(
            isRefreshing = isRefreshing,
            isEmpty = isEmpty,
            error = error,
            onRetry = onRetryLoading,
        ),
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
