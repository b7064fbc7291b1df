/*
 * Builds the tag recipe screen: a collapsing top bar above a recipe grid with ads, with an empty,
 * loading or error view laid over it. TagRecipesScreen collects the view model's empty, refreshing
 * and error flows and passes their current values down. RecipesList turns the window width into a
 * column count and padding. RecipesListContainer stacks the grid and the status view in one
 * centered box. Recipe taps go through PagedRecipeOpener and retries through ReloadAction, and
 * both use the same view model.
 */
package food.recipes.grid

import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import app.emptystate.EasyEmptyView
import app.emptystate.rememberEmptyViewState
import app.emptystate.wrapException
import app.food.ui.itemSpacing
import app.food.ui.screenMargin
import app.food.ui2.ContentContainer
import app.grid.ListGrid
import app.grid.ListItem
import app.ratings.RecipeCard
import app.recipe.filter.toListSizeClass
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.list.ads.compose.NativeBannersComposeModel
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.rememberAdViewState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tag.TagRecipesListViewModel
import ui.TopBarWithActions

/**
 * By default the view model comes from the current owner, and the snackbar host state is
 * remembered here and passed to the container as its list state.
 */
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
    // The nested scroll connection set on the container below lets scrolling of the content
    // collapse this bar until it leaves the screen.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    ContentContainer(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBarSlot = {
            TopBarWithActions(
                title = { TagTitleContent(model)() },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        listState = snackbarHostState,
    ) { contentPadding ->
        val isEmpty = model.isEmpty.collectAsState()
        // Each flow is collected as Compose state, so a new value recomposes this block and passes
        // the latest flag down.
        val isRefreshing = model.refreshingFlow.collectAsState()
        val error = model.errorState.collectAsState()
        val adsState = rememberAdViewState()

        // The banners model is remembered with the view model as its key, so it is rebuilt only
        // when a different view model is passed. The reload and open callbacks are created again
        // on every recomposition.
        RecipesList(
            model = remember(model) { NativeBannersComposeModel<LightRecipe, TagRecipesListViewModel>(model) },
            modifier = Modifier.fillMaxSize(),
            adsState = adsState,
            isEmpty = isEmpty.value,
            isRefreshing = isRefreshing.value,
            error = error.value.wrapException(),
            windowSizeClass = windowSizeClass,
            padding = contentPadding,
            onRetryLoading = ReloadAction(model),
            onRecipeClick = PagedRecipeOpener(onOpenRecipe, model),
            onRecipeAction = onToggleFavorite,
        )
        // This runs on every recomposition, so the view model has the size class of the current
        // layout.
        model.setWindowSizeClass(windowSizeClass.toListSizeClass())
    }
}

/**
 * Chooses a fixed column count from the window width and draws each data item as a recipe card.
 * Other list item kinds get no content from this item lambda.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecipesList(
    model: NativeBannersComposeModel<LightRecipe, TagRecipesListViewModel>,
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
    // Compact gives 2 columns, Medium gives 3, and any other width class gives 4. For example, an
    // Expanded window shows 4 cards per row.
    val gridColumnsCount = when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Compact -> 2
        WindowWidthSizeClass.Medium -> 3
        else -> 4
    }
    val cells = GridCells.Fixed(gridColumnsCount)
    // The layout direction decides which physical side the start and end padding go on. The top
    // gets only the scaffold padding with no screen margin, so the grid begins right under the
    // bar.
    val layoutDirection = LocalLayoutDirection.current
    // Side and bottom spacing of the grid, combined with the scaffold padding
    val contentPadding = PaddingValues(
        start = screenMargin() + padding.calculateStartPadding(layoutDirection),
        top = padding.calculateTopPadding(),
        end = screenMargin() + padding.calculateEndPadding(layoutDirection),
        bottom = screenMargin() + padding.calculateBottomPadding(),
    )
    // Rows and columns use the same item spacing.
    val verticalArrangement = Arrangement.spacedBy(itemSpacing())
    val horizontalArrangement = Arrangement.spacedBy(itemSpacing())

    // The grid is passed as a lambda, so the container draws it first and the status view can go
    // on top of it.
    RecipesListContainer({
        ListGrid(
            model,
            cells,
            modifier,
            isRefreshable = true,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            itemContent = { _, item, cellModifier ->
                if (item is ListItem.DataItem) {
                    // Each card gets its item's index and a full-width cell modifier, and its open
                    // and favorite actions are the callbacks given to this list.
                    RecipeCard(item.data, item.index, cellModifier.fillMaxWidth(), onOpen = onRecipeClick, onToggleFavorite = onRecipeAction)
                }
            },
        )
    }, isEmpty, isRefreshing, error, onRetryLoading)
}

/**
 * Draws the content and then the status view in the same box, so the status view is drawn over the
 * content and centered.
 */
@Composable
fun RecipesListContainer(
    content: @Composable () -> Unit,
    isEmpty: Boolean,
    isRefreshing: Boolean,
    error: EasyEmptyViewError?,
    onRetryLoading: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        content()
        // The empty state is marked visible only when the list is empty and no refresh is running.
        // Loading follows the refresh flag, and a retry calls onRetryLoading.
        EasyEmptyView(
            rememberEmptyViewState(
                visible = isEmpty && !isRefreshing,
                loading = isRefreshing,
                error = error,
                onRetry = onRetryLoading,
            )
        )
    }
}
