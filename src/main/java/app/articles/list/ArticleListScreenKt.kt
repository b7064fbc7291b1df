package app.articles.list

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
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.border.ArticleCard
import app.border.ArticleFormat
import app.emptystate.EasyEmptyView
import app.emptystate.rememberEmptyViewState
import app.emptystate.wrapException
import app.food.ui.Spacing
import app.food.ui2.ContentContainer
import app.food.ui2.SelectableChip
import app.grid.ListGrid
import app.grid.ListItem
import app.recipe.filter.toListSizeClass
import com.enki.Enki750g.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.list.ads.compose.NativeBannersComposeModel
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyBannerGrid
import com.gardenor.food.ads.rememberAdViewState
import com.gardenor.food.ads.rememberStickyBannerState
import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import ads4.AdListViewModel
import ads.grid.compose.ViewTracker
import ui.TopBarWithActions

/** One column of big cards on a compact window, two columns (big cards spanning both) wider. */
fun articleColumns(widthSizeClass: WindowWidthSizeClass): GridCells =
    GridCells.Fixed(if (widthSizeClass == WindowWidthSizeClass.Compact) 1 else 2)

/**
 * Article grid with pull-to-refresh and loading/error states.
 *
 * Big articles take a whole line of the grid; rows the view model does not count as articles
 * (the quick filter row) are drawn by [otherContent].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <LVM : AdListViewModel<LightArticle>> ArticleListScaffold(
    listModel: NativeBannersComposeModel<LightArticle, LVM>,
    modifier: Modifier = Modifier,
    lazyState: LazyGridState = rememberLazyGridState(),
    isLoading: Boolean,
    hasLoader: Boolean,
    errorState: EasyEmptyViewError?,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onReload: () -> Unit,
    onOpenArticle: (AbstractArticle) -> Unit,
    otherContent: @Composable LazyGridItemScope.(item: ListItem<LightArticle>, cellModifier: Modifier) -> Unit = { _, _ -> },
) {
    val contentPadding = Spacing.combine(PaddingValues(start = Spacing.horizontal, end = Spacing.horizontal, bottom = Spacing.horizontal), outerPadding)
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ListGrid(
            listModel,
            articleColumns(windowSizeClass.widthSizeClass),
            modifier,
            state = lazyState,
            isRefreshable = true,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(Spacing.vertical),
            horizontalArrangement = Arrangement.spacedBy(Spacing.small),
            getSpanInColumns = { _, container ->
                // Big articles and the rows that are no article fill the whole line.
                if (container.type == R.id.article_small) GridItemSpan(1) else GridItemSpan(maxLineSpan)
            },
        ) { _, item, cellModifier ->
            if (item is ListItem.DataItem) {
                // Only items typed article_big get the large card style; every other article uses
                // the regular style.
                val style = if (item.type == R.id.article_big) ArticleFormat.Large else ArticleFormat.Regular
                ArticleCard(item.data, style, windowSizeClass.widthSizeClass, cellModifier.fillMaxWidth(), onOpenArticle)
            } else {
                otherContent(item, cellModifier)
            }
        }
        EasyEmptyView(rememberEmptyViewState(visible = !hasLoader, loading = isLoading, error = errorState, onRetry = onReload))
    }
}

/**
 * A list screen of articles: the top bar, the grid and the sticky banner above it. The list model
 * is the article view model's, and the window size class goes to the view model for its rows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <LVM : ads.list.BaseAdListViewModel<LightArticle>> ArticleListFrame(
    model: LVM,
    title: String,
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onOpenArticle: (AbstractArticle) -> Unit,
    otherContent: @Composable LazyGridItemScope.(item: ListItem<LightArticle>, cellModifier: Modifier) -> Unit = { _, _ -> },
) {
    // The scaffold's nested scroll connection lets grid scrolling hide and reveal the top bar. The
    // enter-always behaviour reveals it on any upward scroll, not only at the top.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    ContentContainer(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBarSlot = {
            TopBarWithActions(title = { Text(title, maxLines = 1) }, onBack = onBack, scrollBehavior = scrollBehavior)
        },
        listState = snackbarHostState,
    ) { padding ->
        val isLoading by model.loadingState.collectAsState()
        val hasLoader by model.forceLoading.collectAsState()
        val error by model.errorState.collectAsState()
        // The same ad state and size cache go to the grid and to StickyBanner, so the banner draws
        // from the state the list fills.
        val adState: DfpBannerContainerState = rememberAdViewState()
        val itemSizeCache: ItemSizeCache = rememberStickyBannerState()
        val listModel = remember(model) { NativeBannersComposeModel<LightArticle, LVM>(model) }
        Box(Modifier.fillMaxSize()) {
            StickyBannerGrid(listModel, state = adState, stickyBannerState = itemSizeCache) { gridModel, gridState, bannerState, _, gridModifier ->
                gridModel.renderNativeBanners(bannerState, remember { ViewTracker(true) }, false, true)
                ArticleListScaffold(
                    listModel = gridModel,
                    modifier = gridModifier,
                    lazyState = gridState,
                    isLoading = isLoading,
                    hasLoader = hasLoader,
                    errorState = error.wrapException(),
                    windowSizeClass = windowSizeClass,
                    outerPadding = padding,
                    onReload = onReload,
                    onOpenArticle = onOpenArticle,
                    otherContent = otherContent,
                )
            }
            // The banner is the last child of the Box, so it is drawn above the list. It is padded
            // by the scaffold padding so it stays clear of the bars.
            StickyBanner(adState, itemSizeCache, Modifier.fillMaxWidth().padding(padding))
        }
        // Runs on every recomposition, so the view model always has the current window size class.
        model.setWindowSizeClass(windowSizeClass.toListSizeClass())
    }
}

@Composable
fun ArticleListScreen(
    model: ArticleListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    // Until the flow emits, the list is empty and no filter row is drawn.
    val quickFilters by model.quickFilters.collectAsState(persistentListOf())
    val selectedFilter by model.selectedQuickFilter.collectAsState()
    ArticleListFrame(
        model = model,
        title = stringResource(R.string.article_list_title),
        windowSizeClass = windowSizeClass,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onReload = model::startReload,
        onOpenArticle = { article -> onOpenArticle(model.itemInfoOf(article)) },
    ) { item, cellModifier ->
        // The one row that is no article is the quick filter row.
        if (item.type == R.id.article_quick_filters) {
            QuickFilterRow(quickFilters, selectedFilter, model::selectQuickFilter, cellModifier.fillMaxWidth())
        }
    }
}

/** Horizontally scrolling row of quick filter chips; selecting the active filter clears it. */
@Composable
fun QuickFilterRow(
    quickFilters: ImmutableList<QuickFilter>,
    selectedFilter: QuickFilter?,
    onQuickFilterSelected: (QuickFilter?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no filters the row emits nothing, not even the edge spacers, so it takes no space.
    if (quickFilters.isEmpty()) return
    Row(modifier = modifier.horizontalScroll(rememberScrollState())) {
        for (quickFilter in quickFilters) {
            // The toggle is keyed on the selection, so it never compares against an old one.
            SelectableChip(
                stringResource(quickFilter.labelRes),
                Modifier.padding(end = Spacing.small),
                selectedFilter == quickFilter,
                remember(selectedFilter, quickFilter, onQuickFilterSelected) {
                    QuickFilterToggleLambda(selectedFilter, quickFilter, onQuickFilterSelected)
                },
            )
        }
        Spacer(Modifier.width(Spacing.horizontal - Spacing.small))
    }
}
