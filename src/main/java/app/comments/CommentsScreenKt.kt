/*
 * Shows a screen of comments in a lazy grid under a collapsing top bar, with a sticky ad banner
 * drawn over the list. CommentsScreen collects the refreshing, loading and error flows of a
 * CommentsViewModel, wraps that view model in a NativeBannersComposeModel and passes everything to
 * CommentsGrid. CommentsGrid builds content padding from the scaffold padding plus the screen
 * margin and hands a ListGrid to CommentsStatus, which lays a status view over it. CommentItem
 * draws each data item. Retries and report clicks travel back up as callbacks: retries go to the
 * view model, and reported comment ids go to the caller.
 */
package app.comments

import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.emptystate.EasyEmptyView
import app.emptystate.rememberEmptyViewState
import app.emptystate.wrapException
import app.food.ui.FoodTheme
import app.food.ui.itemSpacing
import app.food.ui.screenMargin
import app.food.ui2.ContentContainer
import app.food.ui2.UserAvatar
import app.grid.ListGrid
import app.grid.ListItem
import app.recipe.filter.toListSizeClass
import com.enki.Enki750g.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.list.ads.compose.NativeBannersComposeModel
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.rememberAdViewState
import com.gardenor.food.ads.rememberStickyBannerState
import com.gardenor.food.model.Comment
import com.gardenor.food.recipe.full.comments.CommentsViewModel
import ui.TopBarWithActions

/**
 * The view model defaults to viewModel(), so it comes from the current ViewModelStoreOwner, while
 * windowSizeClass has no default and must always be supplied; onReportComment receives the id of
 * the comment whose report button was pressed.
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
    // With exit-until-collapsed behaviour the bar shrinks as the list scrolls up and grows again
    // only when the list is back at its top; it reacts only because the container below installs
    // its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    ContentContainer(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBarSlot = {
            TopBarWithActions(
                title = { Text(text = stringResource(id = R.string.comments)) },
                onBack = onBack,
                scrollBehavior = scrollBehavior,
            )
        },
        listState = snackbarHostState,
        content = { padding ->
            val isRefreshing by model.refreshingFlow.collectAsState()
            val isLoading by model.loadingState.collectAsState()
            val error by model.errorState.collectAsState()
            val bannerState = rememberAdViewState()
            val adsState = rememberStickyBannerState()
            val listModel = remember(model) { NativeBannersComposeModel<Comment, CommentsViewModel>(model) }
            Box(modifier = Modifier.fillMaxSize()) {
                // bannerState and adsState are created once here and given both to the grid and to
                // StickyBanner, so both share the same instances; listModel is remembered per view
                // model, so a new wrapper is built only when the model instance changes.
                CommentsGrid(
                    listModel = listModel,
                    columns = GridCells.Fixed(1),
                    bannerState = bannerState,
                    adsState = adsState,
                    isRefreshing = isRefreshing,
                    isLoading = isLoading,
                    error = error.wrapException(),
                    windowSizeClass = windowSizeClass,
                    outerPadding = padding,
                    onReload = { model.onRetry() },
                    onReportComment = onReportComment,
                )
                // Placed after the list in the same Box so it draws on top of it; the scaffold
                // padding keeps it clear of the top bar.
                StickyBanner(bannerState, adsState, Modifier.fillMaxWidth().padding(padding))
            }
            // Runs on every recomposition, so the view model tracks the current window size class.
            model.setWindowSizeClass(windowSizeClass.toListSizeClass())
        },
    )
}

/**
 * One-column-capable comment grid with pull-to-refresh and status handling.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommentsGrid(
    listModel: NativeBannersComposeModel<Comment, CommentsViewModel>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    bannerState: DfpBannerContainerState = rememberAdViewState(),
    adsState: ItemSizeCache = rememberStickyBannerState(),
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
        if (item is ListItem.DataItem) {
            // Only data items are drawn here; any other ListItem kind renders nothing unless the
            // caller passes its own itemContent.
            CommentItem(item.data, onReportComment, cellModifier)
        }
    },
) {
    // Start and end add the screen margin to the scaffold insets, using the layout direction so
    // they swap in right-to-left layouts; top adds no margin. If screenMargin() were 16.dp and the
    // scaffold gave 64.dp top and 0 elsewhere, the padding would be start 16, top 64, end 16,
    // bottom 16.
    val contentPadding = PaddingValues(
        start = screenMargin() + outerPadding.calculateStartPadding(LocalLayoutDirection.current),
        top = outerPadding.calculateTopPadding(),
        end = screenMargin() + outerPadding.calculateEndPadding(LocalLayoutDirection.current),
        bottom = screenMargin() + outerPadding.calculateBottomPadding(),
    )
    // The grid goes in as a composable lambda, so CommentsStatus decides where it sits relative to
    // the status view.
    CommentsStatus({
        // The same itemSpacing() value separates rows and columns; with the single fixed column
        // used by CommentsScreen only the vertical gap shows.
        ListGrid(
            listModel,
            columns,
            modifier.fillMaxSize(),
            state = gridState,
            isRefreshable = true,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(itemSpacing()),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
            itemContent = itemContent,
        )
    }, isLoading, isRefreshing, error, onReload)
}

/**
 * The status view is told it is not visible while refreshing, so a pull-to-refresh never puts it
 * over the grid; otherwise its loading flag, error and retry callback come straight from the
 * arguments.
 */
@Composable
internal fun CommentsStatus(
    grid: @Composable () -> Unit,
    isLoading: Boolean,
    isRefreshing: Boolean,
    error: EasyEmptyViewError?,
    onReload: () -> Unit,
) {
    // Loading, refreshing and error state decide what the empty view shows over the grid.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        grid()
        // Composed after the grid in the same Box, so it draws on top and is centred by the Box's
        // content alignment.
        EasyEmptyView(rememberEmptyViewState(visible = !isRefreshing, loading = isLoading, error = error, onRetry = onReload))
    }
}

/**
 * One comment: its author, its text and the button that reports it.
 */
@Composable
fun CommentItem(comment: Comment, onReportComment: (Long) -> Unit, modifier: Modifier = Modifier) {
    // Author row, comment text and report button stack top to bottom across the full cell width.
    Column(modifier = modifier.fillMaxWidth()) {
        // Vertical centring lines the name up with the middle of the avatar whatever their
        // heights.
        Row(verticalAlignment = Alignment.CenterVertically) {
            UserAvatar(comment.author)
            Text(
                text = comment.author.name,
                modifier = Modifier.padding(start = 8.dp),
                style = FoodTheme.typography.boldSubtitle,
                color = FoodTheme.colors.text,
            )
        }
        // The 8.dp top padding separates the text from the author row, matching the gap between
        // avatar and name.
        Text(
            text = comment.content,
            modifier = Modifier.padding(top = 8.dp),
            style = FoodTheme.typography.text,
            color = FoodTheme.colors.body,
        )
        // The item only passes comment.id upward; what reporting does is left entirely to the
        // onReportComment callback.
        TextButton(onClick = { onReportComment(comment.id) }) {
            Text(text = stringResource(R.string.comments_report_title))
        }
    }
}
