/*
 * Builds Compose list screens on top of a ListComposable model and its ListViewModel.
 * showModelList passes its layout, key and animation options to LazyListWithOptions through
 * showList, which sends each row to loading, error or regular item content. showList hands content
 * a slot that builds the list, then runs the model's side effects. showProgress is the default
 * loading row, showPullRefreshIndicator places the refresh indicator inside a Box, and
 * rememberListRefreshState links pull-to-refresh to the model's loading state.
 */
package app.grid

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.list.base.ListContainer
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel

/**
 * The list is composed only if content calls the slot it receives; showModelList's default content
 * calls it directly. listCreator gets the routing lambda and decides how rows are laid out.
 */
@Composable
fun <T, LVM: ListViewModel<T>> showList(
    model: ListComposable<T, LVM>,
    content: @Composable (@Composable () -> Unit) -> Unit,
    loadingContent: (@Composable LazyItemScope.(Modifier) -> Unit)?,
    errorContent: (@Composable LazyItemScope.(Throwable, () -> Unit, Modifier) -> Unit)?,
    itemContent: @Composable LazyItemScope.(Int, ListItem<T>, Modifier) -> Unit,
    listCreator: @Composable (@Composable LazyItemScope.(Int, ListItem<T>, Modifier) -> Unit) -> Unit
) {
    content {
        // Each list entry is rendered as a loading row, an error row or a regular item
        listCreator { index, item, itemModifier ->
            when {
                // The progress row is matched by type alone, for any ListItem kind; when
                // loadingContent is null the row draws nothing.
                item.type == R.id.el_progress_view_type -> loadingContent?.invoke(this, itemModifier)
                // Error rows must be OtherItem values whose container content is a Throwable,
                // because it is cast. The retry callback is bound to the view model's onRetry.
                item is ListItem.OtherItem && item.type == R.id.el_error_view_type ->
                    errorContent?.invoke(this, item.container.content as Throwable, model.viewModel::onRetry, itemModifier)
                else -> itemContent(index, item, itemModifier)
            }
        }
    }
    // Runs after the list content on every composition of showList, so the model's side effects
    // stay active while the list is shown.
    model.SideEffects()
}

@Composable
fun showProgress(showPadding: Boolean, modifier: Modifier) {
    // Both branches add 16dp padding first; the flag only chooses between filling the whole area
    // and filling just the width. In both cases the spinner is centered.
    Box(
        modifier = if (showPadding) modifier.padding(16.dp).fillMaxSize() else modifier.padding(16.dp).fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BoxScope.showPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    padding: PaddingValues = PaddingValues(0.dp),
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    scale: Boolean = false
) {
    // Modifier.align comes from BoxScope, so this must be called inside a Box. The padding is
    // applied after top-center alignment, which pushes the indicator down from the top edge.
    PullRefreshIndicator(refreshing, state, Modifier.align(Alignment.TopCenter).padding(padding), backgroundColor, contentColor, scale)
}

/**
 * Item keys come from listContent, which by default is createItemKey on the index, container and
 * classicTypes. The default arrangement follows reverseLayout: Top normally and Bottom when
 * reversed. A null errorContent, the default, leaves error rows empty.
 */
@ExperimentalFoundationApi
@Composable
fun <T, LVM: ListViewModel<T>> showModelList(
    model: ListComposable<T, LVM>,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    listContent: (Int, ListContainer<*>, IntArray) -> Any = { index, container, classicTypes ->
        createItemKey(index, container, classicTypes)
    },
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    arrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    content: @Composable (@Composable () -> Unit) -> Unit = { it() },
    loadingContent: (@Composable LazyItemScope.(Modifier) -> Unit)? = { showProgress(false, it) },
    errorContent: (@Composable LazyItemScope.(Throwable, () -> Unit, Modifier) -> Unit)? = null,
    itemContent: @Composable LazyItemScope.(Int, ListItem<T>, Modifier) -> Unit
) {
    // realItemContent is the routing lambda built in showList, so every row passes through the
    // loading/error/item choice.
    showList(model, content, loadingContent, errorContent, itemContent) { realItemContent ->
        LazyListWithOptions(
            model,
            modifier,
            state,
            listContent,
            contentPadding,
            reverseLayout,
            arrangement,
            horizontalAlignment,
            flingBehavior,
            userScrollEnabled,
            animationSpec,
            realItemContent
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberListRefreshState(listModel: ListComposable<*, *>): PullRefreshState {
    // The scope is remembered with the composition and given to RefreshLaunchAction to launch
    // refreshes.
    val scope = rememberCoroutineScope()

    // The indicator's refreshing flag follows the model's isLoadingState, and it uses the default
    // refresh threshold and offset.
    return rememberPullRefreshState(
        listModel.isLoadingState(),
        RefreshLaunchAction(scope, listModel),
        PullRefreshDefaults.RefreshThreshold,
        PullRefreshDefaults.RefreshingOffset
    )
}
