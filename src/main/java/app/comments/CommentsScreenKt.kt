package app.comments

import androidx.activity.q_2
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
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.enki.Enki750g.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.AdsListContainer
import com.gardenor.food.ads.AdsState
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.GridBanner
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.rememberAdsState
import com.gardenor.food.ads.rememberDfpBannerContainerState
import com.gardenor.food.model.Comment
import com.gardenor.food.recipe.full.comments.CommentsViewModel
import emptyview.EmptyViewBox
import flow.rememberFlowState
import grid.EasyAdVerticalGrid
import layout.containerSpan
import list.ListSource
import list.ListViewModel
import app.grid.ListItem
import listing.ListRefreshIndicator
import ui.AppTopBar
import app.food.ui2.TopBarScaffold
import ui.rememberEmptyViewState

/**
 * Full-screen comment list with a collapsing top bar, inline grid ads and a sticky banner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentsScreen(
    model: CommentsViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onReportComment: (Long) -> Unit,
) {
    // The same behavior drives the top bar and, through nestedScroll on the scaffold, receives the
    // grid's scroll, so scrolling the list collapses the bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    TopBarScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { Text(text = stringResource(id = R.string.comments)) },
                onBack = onBack,
                scrollBehavior = scrollBehavior,
            )
        },
        snackbarHostState = snackbarHostState,
        content = { padding ->
            val isRefreshing = rememberFlowState(model.isRefreshing)
            val isLoading = rememberFlowState(model.isLoading)
            val error = rememberFlowState(model.error)
            val bannerState = rememberDfpBannerContainerState()
            val adsState = rememberAdsState()
            Box(modifier = Modifier.fillMaxSize()) {
                // Wraps the comments model for the ad-aware list; the grid gets the listModel this
                // container passes back.
                AdsListContainer(
                    listModel = ListViewModel(model),
                    modifier = Modifier.fillMaxSize(),
                    bannerState = bannerState,
                    adsState = adsState,
                ) { listModel ->
                    CommentsGrid(
                        listModel = listModel,
                        columns = GridCells.Fixed(1),
                        isRefreshing = isRefreshing.value,
                        isLoading = isLoading.value,
                        error = error.value,
                        windowSizeClass = windowSizeClass,
                        outerPadding = padding,
                        onReload = model::reload,
                        onReportComment = onReportComment,
                    )
                }
                // Placed after the list in the same Box so it draws on top of it. It shares
                // bannerState and adsState with the list, and the scaffold padding keeps it clear
                // of the top bar.
                StickyBanner(bannerState, adsState, Modifier.fillMaxWidth().padding(padding))
            }
        },
    )
}

/**
 * One-column-capable comment grid with pull-to-refresh, ad cells and status handling.
 */
@Composable
fun CommentsGrid(
    listModel: ListViewModel<Comment, out ListSource<Comment>>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    bannerState: DfpBannerContainerState = rememberDfpBannerContainerState(),
    adsState: AdsState = rememberAdsState(),
    isRefreshing: Boolean,
    isLoading: Boolean,
    error: EasyEmptyViewError?,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onReload: () -> Unit,
    onReportComment: (Long) -> Unit,
    itemContent: @Composable LazyGridItemScope.(
        index: Int,
        item: ListItem<Comment>,
        cellModifier: Modifier,
    ) -> Unit = { _, item, cellModifier ->
        if (item is ListItem.Content) {
            // Only content items are drawn here; any other ListItem kind renders nothing unless
            // the caller passes its own itemContent.
            CommentItem(item.value, onReportComment)
        }
    },
) {
    EasyAdVerticalGrid(
        listModel = listModel,
        bannerState = bannerState,
        modifier = modifier,
        columns = columns,
        state = gridState,
        pullToRefreshEnabled = true,
        contentPadding = q_2.N(PaddingValues(start = q_2.u(), end = q_2.u(), bottom = q_2.u()), outerPadding),
        verticalArrangement = Arrangement.spacedBy(q_2.w()),
        horizontalArrangement = Arrangement.spacedBy(q_2.t()),
        refreshIndicator = { refreshing, state ->
            ListRefreshIndicator(refreshing, state, outerPadding)
        },
        span = { _, container ->
            // Comment bodies always take the whole line
            if (container.id == R.id.comment_content) {
                // maxLineSpan is the line width in cells, so the body fills the row whatever the
                // column setup; with GridCells.Fixed(1) that is one cell.
                GridItemSpan(maxLineSpan)
            } else {
                // Every other container is sized by containerSpan from the model's current and
                // maximum column counts.
                containerSpan(container, listModel.columnCount, listModel.maxColumnCount)
            }
        },
        statusContent = { grid ->
            CommentsStatus(grid, isLoading, isRefreshing, error, onReload)
        },
        loadingContent = { CircularProgressIndicator() },
        adContent = { state, cellModifier ->
            GridBanner(state as DfpBannerContainerState, adsState, cellModifier.fillMaxWidth())
        },
        itemContent = itemContent,
    )
    // Runs on every recomposition, after the grid is emitted, so the list model tracks the current
    // window size class; the column counts read in the span lambda come from that model.
    listModel.updateWindowSizeClass(windowSizeClass)
}

@Composable
private fun CommentsStatus(
    grid: @Composable () -> Unit,
    isLoading: Boolean,
    isRefreshing: Boolean,
    error: EasyEmptyViewError?,
    onReload: () -> Unit,
) {
    // Loading, refreshing and error state decide what this box shows; the grid is its content.
    EmptyViewBox(
        state = rememberEmptyViewState(isRefreshing, isLoading, error, onReload = onReload),
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        grid()
    }
}
