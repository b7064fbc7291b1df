package app.recipe.filter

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
import androidx.compose.material3.windowsizeclass.WindowSizeClass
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
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.AdCell
import com.gardenor.food.ads.AdState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyBannersLayout
import com.gardenor.food.ads.rememberAdState
import com.gardenor.food.ads.rememberItemSizeCache
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.filter.FilteredSubListViewModel
import grid.EasyAdVerticalGrid
import app.grid.ListItem
import items.RefreshIndicator
import layout.StateContainer
import layout.gridHorizontalSpacing
import layout.gridPadding
import layout.gridVerticalSpacing
import layout.plus
import list.ListSource
import list.ListViewModel
import recipe.RecipeCard
import recipe.RecipeCardStyle
import span.itemSpan
import ui.AppScaffold
import ui.AppTopBar
import ui.emptyViewState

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
    // This behavior only collapses the top bar if the scaffold modifier below forwards nested
    // scroll events to it. Removing the nestedScroll modifier leaves the bar fixed.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { Text(text = model.title) },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = listState
    ) { padding ->
        val isLoading by model.isLoading.collectAsState()
        val hasLoader by model.hasLoader.collectAsState()
        val error by model.error.collectAsState()
        // The same ad state and size cache go to both StickyBannersLayout and StickyBanner, so the
        // banner draws from the state the list layout fills.
        val adsState = rememberAdState()
        val itemSizeCache = rememberItemSizeCache()

        // StickyBanner is declared after the list layout in this Box, so it is drawn on top of the
        // grid.
        Box(Modifier.fillMaxSize()) {
            StickyBannersLayout(
                ListViewModel(model), Modifier.fillMaxSize(),
                adState = adsState, itemSizeCache = itemSizeCache
            ) { listModel ->
                RecipeGrid(
                    listModel = listModel,
                    columns = GridCells.Adaptive(160.dp),
                    isLoading = isLoading,
                    hasLoader = hasLoader,
                    error = error,
                    windowSizeClass = windowSizeClass,
                    outerPadding = padding,
                    onReload = { model.reload() },
                    onOpenRecipe = { onOpen(ItemInfo(it)) },
                    onToggleFavorite = onToggleFavorite
                )
            }
            // Scaffold padding keeps the banner out of the top bar and system bar areas.
            StickyBanner(adsState, itemSizeCache, Modifier.fillMaxWidth().padding(padding))
        }
    }
}

@Composable
fun RecipeGrid(
    listModel: ListViewModel<LightRecipe, out ListSource<LightRecipe>>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    adsState: AdState = rememberAdState(),
    itemSizeCache: ItemSizeCache = rememberItemSizeCache(),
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
            if (item is ListItem.Element) {
                // Only Element items get a card. Any other ListItem kind reaches this lambda and
                // draws nothing.
                RecipeCard(
                    item.value, RecipeCardStyle.Grid, windowSizeClass.widthSizeClass, cellModifier.fillMaxWidth(),
                    onClick = onOpenRecipe,
                    onToggleFavorite = onToggleFavorite
                )
            }
        }
) {
    // Grid padding applies only to start, end and bottom, and the scaffold padding is added on
    // top. The top inset therefore comes from the scaffold alone. For example, a 16dp grid padding
    // and a 64dp top bar give 64dp at the top and 16dp plus any scaffold bottom inset below.
    val contentPadding = PaddingValues(start = gridPadding(), end = gridPadding(), bottom = gridPadding()) + outerPadding
    val verticalArrangement = Arrangement.spacedBy(gridVerticalSpacing())
    val horizontalArrangement = Arrangement.spacedBy(gridHorizontalSpacing())

    EasyAdVerticalGrid(
        listModel,
        adsState,
        modifier,
        columns = columns,
        state = gridState,
        refreshEnabled = true,
        refreshIndicator = { refreshing, state -> RefreshIndicator(refreshing, state, outerPadding) },
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        span = remember(listModel) {
            { _, container ->
                // Big articles take the whole row
                if (container.id == R.id.article_big) {
                    // maxLineSpan fills the row whatever column count the adaptive 160dp cells
                    // produce.
                    GridItemSpan(maxLineSpan)
                } else {
                    // Every other container gets its span from the model's current span and column
                    // counts.
                    itemSpan(container, listModel.spanCount(), listModel.columnCount())
                }
            }
        },
        emptyContent = { grid -> EmptyOrErrorState(grid, hasLoader, isLoading, error, onReload) },
        loadingContent = { CircularProgressIndicator() },
        adContent = { state, cellModifier ->
            AdCell(state as AdState, itemSizeCache, cellModifier.fillMaxWidth())
        },
        itemContent = itemContent
    )
    // This runs on every recomposition and passes the current window size class to the list model.
    listModel.updateWindowSizeClass(windowSizeClass)
}

@Composable
private fun EmptyOrErrorState(
    grid: @Composable () -> Unit,
    hasLoader: Boolean,
    isLoading: Boolean,
    error: EasyEmptyViewError?,
    onReload: () -> Unit
) {
    // emptyViewState chooses between empty, loading and error content from these flags. The grid
    // is passed as the content that StateContainer wraps.
    StateContainer(emptyViewState(isLoading, hasLoader, error, onReload), Modifier.fillMaxSize(), Alignment.Center) {
        grid()
    }
}
