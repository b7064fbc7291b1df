package app.food.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Dp
import app.grid.ListComposable
import app.grid.ListItem

/** The app's theme as ThemedContent provides it: its colours and text styles. */
object FoodTheme {
    val colors: FoodColors
        @Composable @ReadOnlyComposable get() = LocalFoodColors.current

    val typography: FoodTypography
        @Composable @ReadOnlyComposable get() = LocalFoodTypography.current
}

/** Side margin of a screen's content. */
@Composable
@ReadOnlyComposable
fun screenMargin(): Dp = Spacing.horizontal

/** Gap between the items of a row. */
@Composable
@ReadOnlyComposable
fun itemSpacing(): Dp = Spacing.small

/** Space above a home section. */
@Composable
@ReadOnlyComposable
fun sectionTopMargin(): Dp = Spacing.top

/** Space below a home section. */
@Composable
@ReadOnlyComposable
fun sectionBottomMargin(): Dp = Spacing.vertical

/**
 * Reports each data item of the list the first time it is seen on screen (a scroll that brings an
 * item back does not report it again).
 */
@Composable
fun <T> TrackVisibleItems(list: ListComposable<T, *>, state: LazyListState, onVisible: (T) -> Unit) {
    val seen = remember(list) { HashSet<Any?>() }
    val items = list.items()
    val currentItems = rememberUpdatedState(items)
    val callback = rememberUpdatedState(onVisible)
    LaunchedEffect(list, state) {
        snapshotFlow { state.layoutInfo.visibleItemsInfo.map { it.index } }.collect { indices ->
            for (index in indices) {
                val container = currentItems.value.getOrNull(index) ?: continue
                if (container.type !in list.viewModel.viewTypes) continue
                @Suppress("UNCHECKED_CAST")
                val item = ListItem.DataItem(container as app.list.base.ListContainer<T>)
                if (seen.add(item.data)) callback.value(item.data)
            }
        }
    }
}
