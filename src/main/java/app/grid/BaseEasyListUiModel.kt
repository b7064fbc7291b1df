/*
 * Connects a list view model to Compose. The nested objects turn a lazy list or grid layout into a
 * pair of first and last visible indices. observeVisibleItems watches that pair and reports each
 * change to viewModel.onVisibleRangeChanged. items() exposes the view model's item flow as Compose
 * state. Equality and hashing use only viewModel, so two instances of one class that wrap the same
 * view model are equal.
 */
package app.grid

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.list.base.ListContainer
import app.list.base.ListViewModel

open class BaseEasyListUiModel<T, LVM: ListViewModel<T>>(
    val viewModel: LVM
){
    /**
     * Reads visibleItemsInfo in layout order and returns (-1, -1) when nothing is laid out; for
     * example, rows 4 through 11 on screen give (4, 11). GridVisibleIndices below does the same
     * for grids.
     */
    object ListVisibleIndices : Function1<LazyListState,Pair<Int,Int>>{
        override fun invoke(p1: LazyListState): Pair<Int, Int> {
            val itemInfo = p1.layoutInfo.visibleItemsInfo
            return if (itemInfo.isEmpty()) {
                Pair(-1, -1)
            } else {
                val firstVisible = itemInfo.first().index
                val lastVisible = itemInfo.last().index
                Pair(firstVisible, lastVisible)
            }
        }

    }

    object GridVisibleIndices : Function1<LazyGridState,Pair<Int,Int>>{
        override fun invoke(p1: LazyGridState): Pair<Int, Int> {
            val itemInfo = p1.layoutInfo.visibleItemsInfo
            return if (itemInfo.isEmpty()) {
                Pair(-1, -1)
            } else {
                val firstVisible = itemInfo.first().index
                val lastVisible = itemInfo.last().index
                Pair(firstVisible, lastVisible)
            }
        }

    }

    @SuppressLint("ComposableNaming")
    @Composable
    fun <S> observeVisibleItems(
        state: S,
        extractVisibleInfo: S.() -> Pair<Int, Int>
    ) {
        // Because remember is keyed on state, a different state object gets a fresh derived state.
        // derivedStateOf re-reads layoutInfo on every scroll but only notifies readers when the
        // pair actually changes.
        val visibleInfo by remember(state) { derivedStateOf { extractVisibleInfo(state) } }
        // The effect is keyed on the pair, so it restarts and reports once per distinct range,
        // including the first range and (-1, -1).
        LaunchedEffect(viewModel, visibleInfo) {
            viewModel.onVisibleRangeChanged(
                visibleInfo.first,
                visibleInfo.second
            )
        }
    }

    @SuppressLint("ComposableNaming")
    @Composable
    fun gridContent(gridState: LazyGridState){
        // The lambda ignores its receiver and reads gridState directly, which is the same object
        // passed as state.
        observeVisibleItems(gridState){
            GridVisibleIndices(gridState)
        }
    }

    @SuppressLint("ComposableNaming")
    @Composable
    fun listContent(listState: LazyListState){
        observeVisibleItems(listState){
            ListVisibleIndices(listState)
        }
    }

    @Composable
    fun items(): List<ListContainer<*>> {
        // The value starts as an empty list until the flow first emits, so the first composition
        // sees no items.
        val paginatedList by viewModel
            .items
            .collectAsState(emptyList())
        return paginatedList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseEasyListUiModel<*, *>

        if (viewModel != other.viewModel) return false

        return true
    }

    override fun hashCode(): Int {
        return viewModel.hashCode()
    }

}
