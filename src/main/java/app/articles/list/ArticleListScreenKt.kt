package app.articles.list

import adgrid.EasyAdVerticalGrid
import androidx.activity.q_2
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.border.ArticleCard
import card.ArticleCardStyle
import com.enki.Enki750g.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.AdBanner
import com.gardenor.food.ads.AdCell
import com.gardenor.food.ads.AdListContainer
import com.gardenor.food.ads.AdProvider
import com.gardenor.food.ads.AdState
import com.gardenor.food.ads.rememberAdProvider
import com.gardenor.food.ads.rememberAdState
import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import components.AppScaffold
import components.AppTopBar
import components.QuickFilterChip
import components.emptyViewState
import container.GridContainer
import emptyview.EmptyViewContainer
import grid.GridItem
import grid.GridRefreshIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import layouts.columnCount
import layouts.gridItemSpan
import listmodel.ListContent
import listmodel.ListModel
import paging.ViewModelListModel

/**
 * Article grid with interleaved ads, pull-to-refresh and loading/error states.
 *
 * Big articles take a whole line of the grid; other cells get their span from [listModel].
 */
@Composable
fun ArticleListScaffold(
    listModel: ListModel<LightArticle, out ListContent<LightArticle>>,
    modifier: Modifier = Modifier,
    lazyState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    adState: AdState = rememberAdState(),
    adProvider: AdProvider = rememberAdProvider(),
    isLoading: Boolean,
    hasError: Boolean,
    errorState: EasyEmptyViewError,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onReload: () -> Unit,
    onOpenArticle: (AbstractArticle) -> Unit,
    content: @Composable LazyGridItemScope.(index: Int, item: GridItem<LightArticle>, cellModifier: Modifier) -> Unit =
        { _, item, cellModifier ->
            if (item is GridItem.Content) {
                // Only items typed article_big get the large card style; every other content item
                // uses the regular style, even if its span is wider.
                val style = if (item.type == R.id.article_big) ArticleCardStyle.Large else ArticleCardStyle.Regular
                ArticleCard(item.value, style, windowSizeClass.widthSizeClass, cellModifier.fillMaxWidth(), onOpenArticle)
            }
        },
) {
    val contentPadding = q_2.N(PaddingValues(start = q_2.u(), end = q_2.u(), bottom = q_2.u()), outerPadding)
    val verticalArrangement = Arrangement.spacedBy(q_2.w())
    val horizontalArrangement = Arrangement.spacedBy(q_2.t())
    // Keyed on listModel so the span lambda is only rebuilt when the model changes. itemSpan() and
    // adSpan() are read on each call, so they still follow later changes inside the same model.
    val span: LazyGridItemSpanScope.(Int, GridContainer) -> GridItemSpan = remember(listModel) {
        { _, container ->
            if (container.layoutId == R.id.article_big) {
                // Big articles fill the whole line whatever the column count, so they stay full
                // width when the count changes.
                GridItemSpan(maxLineSpan)
            } else {
                gridItemSpan(container, listModel.itemSpan(), listModel.adSpan())
            }
        }
    }
    EasyAdVerticalGrid(
        listModel = listModel,
        adState = adState,
        modifier = modifier,
        columns = columns,
        state = lazyState,
        pullRefreshEnabled = true,
        refreshIndicator = { refreshing, state ->
            GridRefreshIndicator(refreshing, state, outerPadding)
        },
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        span = span,
        gridContainer = { grid ->
            ArticleGridContainer(grid, hasError, isLoading, errorState, onReload)
        },
        loadingItem = { CircularProgressIndicator() },
        adContent = { state, cellModifier ->
            AdCell(state as AdState, adProvider, cellModifier.fillMaxWidth())
        },
        content = content,
    )
    // This runs on every recomposition of the scaffold, after the grid call, so the list model
    // always receives the current window size class.
    listModel.updateWindowSizeClass(windowSizeClass)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleListScreen(
    model: ArticleListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    // The scaffold's nested scroll connection lets grid scrolling hide and reveal the top bar. The
    // enter-always behaviour reveals it on any upward scroll, not only at the top.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { Text(stringResource(R.string.article_list_title)) },
                onBack = onBack,
                scrollBehavior = scrollBehavior,
            )
        },
        snackbarHostState = snackbarHostState,
    ) { padding ->
        val isLoading by model.isLoading.collectAsState()
        val hasError by model.hasError.collectAsState()
        val error by model.error.collectAsState()
        // Until the flow emits, the list is empty and no filter row is drawn.
        val quickFilters by model.quickFilters.collectAsState(persistentListOf())
        // Until the flow emits, the selection is null, so no chip shows as selected.
        val selectedFilter by model.selectedQuickFilter.collectAsState(null)
        val adState = rememberAdState()
        val adProvider = rememberAdProvider()
        Box(Modifier.fillMaxSize()) {
            AdListContainer(
                listModel = ViewModelListModel(model),
                modifier = Modifier.fillMaxSize(),
                adState = adState,
                adProvider = adProvider,
            ) { listModel ->
                ArticleListContent(
                    listModel = listModel,
                    quickFilters = quickFilters,
                    selectedFilter = selectedFilter,
                    onQuickFilterSelected = model::selectQuickFilter,
                    isLoading = isLoading,
                    hasError = hasError,
                    errorState = error,
                    windowSizeClass = windowSizeClass,
                    padding = padding,
                    onReload = model::reload,
                    onOpenArticle = { article -> onOpenArticle(ItemInfo(article)) },
                )
            }
            // The banner is the last child of the Box, so it is drawn above the list. It is padded
            // by the scaffold padding so it stays clear of the bars.
            AdBanner(adState, adProvider, Modifier.fillMaxWidth().padding(padding))
        }
    }
}

/** Shows the grid, or the loading/error view depending on the list state. */
@Composable
private fun ArticleGridContainer(
    grid: @Composable () -> Unit,
    hasError: Boolean,
    isLoading: Boolean,
    errorState: EasyEmptyViewError,
    onReload: () -> Unit,
) {
    EmptyViewContainer(
        state = emptyViewState(isLoading, hasError, errorState, onReload),
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        grid()
    }
}

/** Horizontally scrolling row of quick filter chips; selecting the active filter clears it. */
@Composable
private fun QuickFilterRow(
    quickFilters: ImmutableList<QuickFilter>,
    selectedFilter: QuickFilter?,
    onQuickFilterSelected: (QuickFilter?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no filters the row emits nothing, not even the edge spacers, so it takes no space.
    if (quickFilters.isEmpty()) return
    Row(modifier = modifier.horizontalScroll(rememberScrollState())) {
        Spacer(Modifier.width(q_2.u()))
        for (quickFilter in quickFilters) {
            // The click lambda is keyed on the selection, the filter and the callback. This keeps
            // the toggle check from comparing against an old selection.
            QuickFilterChip(
                stringResource(quickFilter.labelRes),
                Modifier.padding(end = q_2.t()),
                selectedFilter == quickFilter,
                remember(selectedFilter, quickFilter, onQuickFilterSelected) {
                    { onQuickFilterSelected(if (selectedFilter == quickFilter) null else quickFilter) }
                },
            )
        }
        // The last chip already carries end padding of t(), so this spacer plus that padding adds
        // up to u(). The trailing gap therefore matches the leading spacer.
        Spacer(Modifier.width(q_2.u() - q_2.t()))
    }
}

@Composable
private fun ArticleListContent(
    listModel: ViewModelListModel<ArticleListViewModel>,
    modifier: Modifier = Modifier,
    lazyState: LazyGridState = rememberLazyGridState(),
    adState: AdState = rememberAdState(),
    adProvider: AdProvider = rememberAdProvider(),
    quickFilters: ImmutableList<QuickFilter>,
    selectedFilter: QuickFilter?,
    onQuickFilterSelected: (QuickFilter?) -> Unit,
    isLoading: Boolean,
    hasError: Boolean,
    errorState: EasyEmptyViewError,
    windowSizeClass: WindowSizeClass,
    padding: PaddingValues,
    onReload: () -> Unit,
    onOpenArticle: (AbstractArticle) -> Unit,
) {
    val density = LocalDensity.current
    // Keyed on density because the px-to-dp conversion depends on it. derivedStateOf only notifies
    // readers when the resulting Dp changes, not on every scroll. Before the first layout the
    // viewport size is zero, so the filter row starts at zero width.
    val viewportWidth by remember(density) {
        derivedStateOf { with(density) { lazyState.layoutInfo.viewportSize.width.toDp() } }
    }
    // The column count is fixed per width size class. Moving between classes changes the count,
    // and big articles follow it through maxLineSpan.
    ArticleListScaffold(
        listModel = listModel,
        modifier = modifier,
        lazyState = lazyState,
        columns = GridCells.Fixed(columnCount(windowSizeClass.widthSizeClass)),
        adState = adState,
        adProvider = adProvider,
        isLoading = isLoading,
        hasError = hasError,
        errorState = errorState,
        windowSizeClass = windowSizeClass,
        outerPadding = padding,
        onReload = onReload,
        onOpenArticle = onOpenArticle,
        content = { _, item, cellModifier ->
            if (item is GridItem.Content) {
                // The same style rule as the default content: only article_big items get the large
                // card.
                val style = if (item.type == R.id.article_big) ArticleCardStyle.Large else ArticleCardStyle.Regular
                ArticleCard(item.value, style, windowSizeClass.widthSizeClass, cellModifier.fillMaxWidth(), onOpenArticle)
            } else {
                // Every non-content item that reaches this lambda becomes the quick filter row. It
                // is sized to the grid viewport rather than the cell, so the chips scroll across
                // the full visible width.
                QuickFilterRow(quickFilters, selectedFilter, onQuickFilterSelected, cellModifier.width(viewportWidth))
            }
        },
    )
}
