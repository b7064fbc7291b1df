/*
 * Lays out a list view model's rows in a lazy vertical grid, optionally inside a pull-to-refresh
 * box. ListGrid picks the wrapper and hands it to Grid, which puts the grid built by
 * ListVerticalGrid inside that wrapper. Grid also routes every cell through ListGridItem, which
 * picks the progress, error or ordinary slot by row type. ListVerticalGrid reads the model's rows
 * and the view model's view types, keys and spans each cell, and wraps classic rows as data items.
 * Once the grid is declared, it hands the grid state to the model.
 */
package app.grid

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.list.base.ListContainer
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel

/**
 * Grid fixes the nesting: the wrapper holds the grid, and the grid's cells go through
 * ListGridItem, so a caller-supplied gridCreator only decides layout while slot selection stays
 * here.
 */
@Composable
fun <T, LVM : ListViewModel<T>> Grid(
    model: ListComposable<T, LVM>,
    content: @Composable (@Composable () -> Unit) -> Unit,
    loadingContent: (@Composable LazyGridItemScope.(Modifier) -> Unit)?,
    errorContent: (@Composable LazyGridItemScope.(Throwable, () -> Unit, Modifier) -> Unit)?,
    itemContent: @Composable LazyGridItemScope.(Int, ListItem<T>, Modifier) -> Unit,
    gridCreator: @Composable (@Composable LazyGridItemScope.(Int, ListItem<T>, Modifier) -> Unit) -> Unit
) {
    // Whatever content is, the plain wrapper or the refresh box, it receives the whole grid as its
    // child and decides where it sits.
    content {
        // This per-cell lambda is the itemContent that ListVerticalGrid invokes for each index, so
        // every cell passes through ListGridItem.
        gridCreator { index, item, itemModifier ->
            ListGridItem(model, index, item, itemModifier, loadingContent, errorContent, itemContent)
        }
    }
    // SideEffects is composed after the wrapped grid in the same composition, whichever wrapper
    // was used.
    model.SideEffects()
}

/**
 * Default parameter values may read earlier parameters. refreshState is only created when
 * isRefreshable is true, and verticalArrangement becomes Bottom when reverseLayout is true. The
 * span lambda is remembered per model, so it keeps its identity across recompositions until the
 * model changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T, LVM : ListViewModel<T>> ListGrid(
    model: ListComposable<T, LVM>,
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    gridCreator: (Int, ListContainer<*>, IntArray) -> Any? = { index, container, classicTypes ->
        createItemKey(index, container, classicTypes)
    },
    isRefreshable: Boolean = false,
    refreshEnabled: Boolean = true,
    refreshState: PullRefreshState? = if (isRefreshable) rememberListRefreshState(model) else null,
    refreshIndicator: @Composable BoxScope.(Boolean, PullRefreshState) -> Unit = { refreshing, pullRefreshState ->
        PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    },
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    placementSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    getSpanInColumns: LazyGridItemSpanScope.(Int, ListContainer<*>) -> GridItemSpan = remember(model) {
        { _, container -> gridItemSpan(container, model.headerTypes, model.footerTypes) }
    },
    contentWrapper: @Composable (@Composable () -> Unit) -> Unit = { it() },
    loadingContent: @Composable LazyGridItemScope.(Modifier) -> Unit = { itemModifier ->
        Box(itemModifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The default loading cell centres a spinner across the cell's full width.
            CircularProgressIndicator()
        }
    },
    errorContent: (@Composable LazyGridItemScope.(Throwable, () -> Unit, Modifier) -> Unit)? = null,
    itemContent: @Composable LazyGridItemScope.(Int, ListItem<T>, Modifier) -> Unit
) {
    // The grid is only wrapped in a pull-to-refresh box when refreshing is possible
    val content: @Composable (@Composable () -> Unit) -> Unit =
        if (isRefreshable && refreshState != null) {
            { grid ->
                contentWrapper {
                    // With refreshEnabled false the box stays in place, but pulls are ignored.
                    Box(Modifier.pullRefresh(refreshState, refreshEnabled)) {
                        grid()
                        // The indicator is drawn after the grid in the Box, so it sits on top, and
                        // the model's loading state decides whether it shows as refreshing.
                        refreshIndicator(model.isLoadingState(), refreshState)
                    }
                }
            }
        } else {
            // This branch is also taken when isRefreshable is true but refreshState was passed as
            // null, so no refresh box appears.
            contentWrapper
        }
    // This trailing lambda fills Grid's gridCreator slot. ListGrid's own gridCreator is the key
    // function, passed on to ListVerticalGrid.
    Grid(model, content, loadingContent, errorContent, itemContent) { realItemContent ->
        ListVerticalGrid(
            model,
            columns,
            modifier,
            state,
            gridCreator,
            contentPadding,
            reverseLayout,
            verticalArrangement,
            horizontalArrangement,
            flingBehavior,
            userScrollEnabled,
            placementSpec,
            getSpanInColumns,
            realItemContent
        )
    }
}

/** Header and footer containers take the whole line, every other container a single cell. */
fun LazyGridItemSpanScope.gridItemSpan(
    container: ListContainer<*>,
    headerTypes: IntArray,
    footerTypes: IntArray
): GridItemSpan {
    val type = container.type
    // For example, in a three-column grid a container whose type is in headerTypes gets
    // GridItemSpan(3), while an ordinary one gets GridItemSpan(1).
    return if (type !in headerTypes && type !in footerTypes) GridItemSpan(1) else GridItemSpan(maxLineSpan)
}

/**
 * The grid itself: one cell per row of the model, keyed by [gridCreator], spanning as
 * [getSpanInColumns] says, classic rows as data items and the others as they are. The visible
 * range is reported to the view model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun <T, LVM : ListViewModel<T>> ListVerticalGrid(
    model: ListComposable<T, LVM>,
    columns: GridCells,
    modifier: Modifier,
    state: LazyGridState,
    gridCreator: (Int, ListContainer<*>, IntArray) -> Any?,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    placementSpec: FiniteAnimationSpec<IntOffset>,
    getSpanInColumns: LazyGridItemSpanScope.(Int, ListContainer<*>) -> GridItemSpan,
    itemContent: @Composable LazyGridItemScope.(Int, ListItem<T>, Modifier) -> Unit,
) {
    // The list is read once per composition, and the key, span and contentType lambdas all index
    // this same list, so they stay consistent with count.
    val items = model.items()
    // These view types mark the rows treated as data. The key function also receives them.
    val classicTypes = model.viewModel.viewTypes
    LazyVerticalGrid(
        columns, modifier, state, contentPadding, reverseLayout, verticalArrangement,
        horizontalArrangement, flingBehavior, userScrollEnabled,
    ) {
        // If gridCreator returns null the index becomes the key, e.g. row 4 gets key 4. Lazy grid
        // keys must be unique across all cells. contentType is the row type, so composed cells are
        // reused only between rows of the same type.
        items(
            count = items.size,
            key = { index -> gridCreator(index, items[index], classicTypes) ?: index },
            span = { index -> getSpanInColumns(index, items[index]) },
            contentType = { index -> items[index].type },
        ) { index ->
            val container = items[index]
            // The cast is unchecked because of type erasure, so a classic-type container whose
            // content is not T only fails later, where the content is read.
            @Suppress("UNCHECKED_CAST")
            val item: ListItem<T> = if (container.type in classicTypes) {
                ListItem.DataItem(container as ListContainer<T>)
            } else {
                ListItem.OtherItem(container)
            }
            // Every cell gets animateItemPlacement, so cells move with placementSpec when their
            // position changes. This relies on keys staying stable between updates.
            itemContent(index, item, Modifier.animateItemPlacement(placementSpec))
        }
    }
    // The model receives the same LazyGridState the grid uses, after the grid has been declared.
    model.gridContent(state)
}

/**
 * One cell: the progress row gets [loadingContent], the error row [errorContent] with the view
 * model's retry, any other row [itemContent]. A missing slot draws nothing.
 */
@Composable
internal fun <T, LVM : ListViewModel<T>> LazyGridItemScope.ListGridItem(
    model: ListComposable<T, LVM>,
    index: Int,
    item: ListItem<T>,
    modifier: Modifier,
    loadingContent: (@Composable LazyGridItemScope.(Modifier) -> Unit)?,
    errorContent: (@Composable LazyGridItemScope.(Throwable, () -> Unit, Modifier) -> Unit)?,
    itemContent: @Composable LazyGridItemScope.(Int, ListItem<T>, Modifier) -> Unit,
) {
    // Order matters: the progress check runs first and matches any item, data or other, with the
    // progress type.
    when {
        item.type == R.id.el_progress_view_type -> loadingContent?.invoke(this, modifier)
        // Only an OtherItem can be the error row, and its container content must be a Throwable,
        // otherwise the cast throws. Retry is a reference to onRetry bound to the current view
        // model.
        item is ListItem.OtherItem && item.type == R.id.el_error_view_type ->
            errorContent?.invoke(this, item.container.content as Throwable, model.viewModel::onRetry, modifier)
        else -> itemContent(index, item, modifier)
    }
}
