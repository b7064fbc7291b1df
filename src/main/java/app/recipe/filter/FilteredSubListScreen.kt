/*
 * Shows a filtered recipe list as an adaptive card grid under a collapsing top bar, with a sticky
 * ad banner on top and an empty, loading or error overlay. FilteredSubListScreen collects the
 * loading, forced-loading and error flows from FilteredSubListViewModel, wraps the view model in a
 * NativeBannersComposeModel and hands everything to RecipeGrid. RecipeGrid turns the scaffold
 * padding into grid content padding and passes the ListGrid to EmptyOrErrorState, which stacks
 * EasyEmptyView above it. A tapped recipe goes out through onOpen as an ItemInfo tagged with the
 * list type's source, and the window size class is reduced to a 0, 1 or 2 per axis and pushed into
 * the view model.
 */
package app.recipe.filter

import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.enki.Enki750g.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.stringResource
import app.emptystate.EasyEmptyView
import app.emptystate.rememberEmptyViewState
import app.emptystate.wrapException
import app.food.ui.screenMargin
import app.food.ui.itemSpacing
import app.food.ui2.ContentContainer
import app.grid.ListGrid
import app.grid.ListItem
import app.ratings.RecipeCard
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.list.ads.compose.NativeBannersComposeModel
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.rememberAdViewState
import com.gardenor.food.ads.rememberStickyBannerState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.filter.FilteredSubListViewModel
import com.gardenor.food.tagging.source.RecipeSource
import ui.TopBarWithActions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilteredSubListScreen(
    model: FilteredSubListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    listState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpen: (ItemInfo<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit
) {
    // The scroll behavior only reacts to the grid because its nestedScrollConnection is attached
    // to the ContentContainer modifier below; without that modifier the bar would never collapse.
    // rememberTopAppBarState keeps the collapse offset across recompositions.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    ContentContainer(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBarSlot = {
            TopBarWithActions(
                title = { Text(text = stringResource(model.listType.titleRes)) },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        listState = listState
    ) { padding ->
        val isLoading by model.loadingState.collectAsState()
        // forceLoading arrives here as hasLoader. EmptyOrErrorState negates it into the empty
        // view's visibility, so a true value hides that view.
        val hasLoader by model.forceLoading.collectAsState()
        // The raw error value is turned into the EasyEmptyViewError? that RecipeGrid expects by
        // wrapException at the call site.
        val error by model.errorState.collectAsState()
        // The same ad state and size cache go to the grid and to StickyBanner, so the banner draws
        // from the state the list fills.
        val adsState = rememberAdViewState()
        val itemSizeCache = rememberStickyBannerState()
        // Keyed on model, so a new wrapper is built only when a different view model instance
        // arrives. Otherwise every recomposition reuses the same list model.
        val listModel = remember(model) { NativeBannersComposeModel<LightRecipe, FilteredSubListViewModel>(model) }

        // StickyBanner is declared after the list in this Box, so it is drawn on top of the grid.
        Box(Modifier.fillMaxSize()) {
            // Adaptive(160.dp) fits as many columns of at least 160 dp as the width allows. For
            // example, 360 dp of usable width gives two columns, since three would need at least
            // 480 dp. A tapped recipe is wrapped as ItemInfo.Single.Item with the current list
            // type's source and null as its third argument.
            RecipeGrid(
                listModel = listModel,
                columns = GridCells.Adaptive(160.dp),
                adsState = adsState,
                itemSizeCache = itemSizeCache,
                isLoading = isLoading,
                hasLoader = hasLoader,
                error = error.wrapException(),
                windowSizeClass = windowSizeClass,
                outerPadding = padding,
                onReload = { model.startReload() },
                onOpenRecipe = { onOpen(ItemInfo.Single.Item(it, model.listType.source, null)) },
                onToggleFavorite = onToggleFavorite
            )
            // The banner gets the whole scaffold padding, top included, so it is placed below the
            // top bar and not behind it.
            StickyBanner(adsState, itemSizeCache, Modifier.fillMaxWidth().padding(padding))
        }
        // This runs on every recomposition and passes the current window size class to the view
        // model.
        model.setWindowSizeClass(windowSizeClass.toListSizeClass())
    }
}

/**
 * Lays out the list model as a grid of recipe cards and puts the empty, loading and error overlay
 * above it. Callers can replace itemContent to draw cells themselves; the default draws a
 * RecipeCard with the given open and favorite callbacks. The ad state and size cache default to
 * fresh remembered instances when the caller does not share its own.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecipeGrid(
    listModel: NativeBannersComposeModel<LightRecipe, FilteredSubListViewModel>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    adsState: DfpBannerContainerState = rememberAdViewState(),
    itemSizeCache: ItemSizeCache = rememberStickyBannerState(),
    isLoading: Boolean,
    hasLoader: Boolean,
    error: EasyEmptyViewError?,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onReload: () -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
    itemContent: @Composable LazyGridItemScope.(index: Int, item: ListItem<LightRecipe>, cellModifier: Modifier) -> Unit =
        { _, item, cellModifier ->
            if (item is ListItem.DataItem) {
                // Only data items get a card. Any other ListItem kind reaches this lambda and
                // draws nothing.
                RecipeCard(
                    item.data, item.index, cellModifier.fillMaxWidth(),
                    onOpen = onOpenRecipe,
                    onToggleFavorite = onToggleFavorite
                )
            }
        }
) {
    // Grid padding applies only to start, end and bottom, and the scaffold padding is added on
    // top. The top inset therefore comes from the scaffold alone.
    val contentPadding = PaddingValues(
        start = screenMargin() + outerPadding.calculateStartPadding(androidx.compose.ui.platform.LocalLayoutDirection.current),
        top = outerPadding.calculateTopPadding(),
        end = screenMargin() + outerPadding.calculateEndPadding(androidx.compose.ui.platform.LocalLayoutDirection.current),
        bottom = screenMargin() + outerPadding.calculateBottomPadding(),
    )
    // Rows and columns use the same itemSpacing, so the gaps between cards match in both
    // directions.
    val verticalArrangement = Arrangement.spacedBy(itemSpacing())
    val horizontalArrangement = Arrangement.spacedBy(itemSpacing())

    // The grid is passed as a lambda, so EmptyOrErrorState decides where it is composed. The
    // following hasLoader and isLoading are both Booleans and must stay in the order of
    // EmptyOrErrorState's parameters, because a swap would still compile.
    EmptyOrErrorState({
        ListGrid(
            listModel,
            columns,
            modifier,
            state = gridState,
            isRefreshable = true,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            itemContent = itemContent
        )
    }, hasLoader, isLoading, error, onReload)
}

/**
 * Draws the given grid and layers EasyEmptyView over it in one centered, full-size Box. The empty
 * view's state comes from the loading flags, the error and the retry callback.
 */
@Composable
internal fun EmptyOrErrorState(
    grid: @Composable () -> Unit,
    hasLoader: Boolean,
    isLoading: Boolean,
    error: EasyEmptyViewError?,
    onReload: () -> Unit
) {
    // The empty view state chooses between empty, loading and error content from these flags; the
    // grid is drawn under it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        grid()
        // visible is the inverse of hasLoader. For example, hasLoader = true with isLoading = true
        // still hides the view, while hasLoader = false with an error shows it with onReload as
        // its retry action.
        EasyEmptyView(rememberEmptyViewState(visible = !hasLoader, loading = isLoading, error = error, onRetry = onReload))
    }
}

/**
 * The list view models' size class (0, 1, 2 per axis) of a window's Material size class.
 */
internal fun WindowSizeClass.toListSizeClass() = app.food.ui.WindowSizeClass(
    when (widthSizeClass) {
        // Any width class other than Compact or Medium maps to 2, Expanded included. A phone in
        // portrait, Compact width with Medium height, becomes (0, 1).
        WindowWidthSizeClass.Compact -> 0
        WindowWidthSizeClass.Medium -> 1
        else -> 2
    },
    when (heightSizeClass) {
        // Height is mapped the same way as width. For example, a landscape phone with Medium width
        // and Compact height gives (1, 0).
        WindowHeightSizeClass.Compact -> 0
        WindowHeightSizeClass.Medium -> 1
        else -> 2
    },
)
