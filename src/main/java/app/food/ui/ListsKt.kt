/*
 * Reports when the first visible item of a lazy list moves past the furthest position reached so
 * far, calling the given callback with that item's content. Both overloads turn the current items
 * and the list layout into snapshot flows. They pair the item list with the first visible index
 * and fold each pair with scan into an Option holding the furthest position and an isNew flag.
 * Only steps flagged new reach the callback, so the first position observed and any move backwards
 * are never reported.
 */
package app.food.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import app.grid.BaseEasyListUiModel
import app.list.base.ListContainer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan

/**
 * This version works from a list model: a position counts only if its container's content is in
 * visibleIndexes, and a new visibleIndexes restarts the effect, which forgets the furthest
 * position.
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> observeContentSeen(
    listModel: BaseEasyListUiModel<T, *>,
    listState: LazyListState,
    onNewContentSeen: (T) -> Unit
) {
    // Items are kept in remembered state and rewritten on each composition, so the running flow
    // sees each new list through snapshotFlow without restarting the effect.
    val items = remember { mutableStateOf(listOf<ListContainer<*>>()) }
    items.value = listModel.items()
    val visibleIndexes = listModel.viewModel.visibleIndexes()
    // Lets the long-running effect call the newest callback without making the callback an effect
    // key.
    val currentOnNewContentSeen = rememberUpdatedState(onNewContentSeen)

    LaunchedEffect(listState, visibleIndexes) {
        val itemCount = snapshotFlow { items.value }
        val firstVisibleItemIndex = snapshotFlow { listState.layoutInfo }
            .mapNotNull { layoutInfo ->
                layoutInfo.visibleItemsInfo.firstOrNull()?.index
            }
            .distinctUntilChanged()

        // Keeps the furthest position reached; a step is new only when it goes past it
        val firstSeenPosition =
            combine(itemCount, firstVisibleItemIndex) { items, start ->
                items.getOrNull(start)
                    ?.takeIf { item ->
                        item.content in visibleIndexes
                    }
            }
                .filterNotNull()
                .distinctUntilChanged()
                .scan<ListContainer<*>, Option<Any?>>(Option.None) { acc, value ->
                    when (acc) {
                        is Option.None -> {
                            // The first position observed is only recorded and is never reported.
                            Option.Some(value, false)
                        }
                        is Option.Some -> {
                            when {
                                // Example: with the furthest index at 3, a move to 5 gives Some at
                                // 5 flagged new, and that step is reported.
                                value.initialIndex > acc.index ->
                                    Option.Some(value, true)
                                // The first step that does not advance after a reported one clears
                                // the flag but keeps the position, so the same item is not
                                // reported twice. For example, moving back from 3 to 1 keeps 3 as
                                // the furthest.
                                acc.isNew ->
                                    Option.Some(acc.index, acc.content, false)
                                else ->
                                    acc
                            }
                        }
                    }
                }

        // Drops the initial None that scan emits, as well as every step not flagged new.
        firstSeenPosition
            .filterIsInstance<Option.Some<*>>()
            .filter { it.isNew }
            .map { it.content as T }
            .collect { currentOnNewContentSeen.value(it) }
    }
}

/**
 * This version works over a plain list: the first visible index is used directly as the position,
 * and only a new listState restarts the effect and resets the furthest position.
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> observeContentSeen(
    items: List<T>,
    listState: LazyListState,
    onNewContentSeen: (T) -> Unit
) {
    val currentOnNewContentSeen = rememberUpdatedState(onNewContentSeen)
    // Updated state lets a new list reach the running flow while the effect keeps its furthest
    // position.
    val currentItems = rememberUpdatedState(items)

    LaunchedEffect(listState) {
        val itemCount = snapshotFlow { currentItems.value }
        val firstVisibleItemIndex = snapshotFlow { listState.layoutInfo }
            .mapNotNull { layoutInfo ->
                layoutInfo.visibleItemsInfo.firstOrNull()?.index
            }
            .distinctUntilChanged()

        // Keeps the furthest position reached; a step is new only when it goes past it
        val firstSeenPosition =
            combine(itemCount, firstVisibleItemIndex) { items, start ->
                items.getOrNull(start)?.let { IndexedValue(start, it) }
            }
                .filterNotNull()
                .distinctUntilChanged()
                .scan<IndexedValue<T>, Option<T>>(Option.None) { acc, value ->
                    when (acc) {
                        is Option.None -> {
                            Option.Some(value.index, value.value, false)
                        }
                        is Option.Some -> {
                            when {
                                // Compares raw positions, so if the list changes and a new item
                                // lands at or before the furthest position, that item is not
                                // reported.
                                value.index > acc.index ->
                                    Option.Some(value.index, value.value, true)
                                acc.isNew ->
                                    Option.Some(acc.index, acc.content, false)
                                else ->
                                    acc
                            }
                        }
                    }
                }

        firstSeenPosition
            .filterIsInstance<Option.Some<*>>()
            .filter { it.isNew }
            .map { it.content as T }
            .collect { currentOnNewContentSeen.value(it) }
    }
}
