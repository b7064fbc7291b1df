package app.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel

/** The scroll state of an EasyRow. */
@Composable
fun rememberEasyRowState(): LazyListState = rememberLazyListState()

/**
 * The horizontal form of LazyListWithOptions: the list model's rows in a LazyRow, keyed by
 * createItemKey, followed by a footer slot that receives the model.
 */
@Composable
fun <T, LVM : ListViewModel<T>> EasyRow(
    list: ListComposable<T, LVM>,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberEasyRowState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    footer: @Composable (ListComposable<T, LVM>) -> Unit = {},
    itemContent: @Composable LazyItemScope.(Int, ListItem<T>, Modifier) -> Unit,
) {
    LazyList(
        model = list,
        listState = state,
        listCreator = { listContent ->
            LazyRow(
                modifier = modifier,
                state = state,
                contentPadding = contentPadding,
                horizontalArrangement = horizontalArrangement,
            ) {
                listContent()
                item { footer(list) }
            }
        },
        containerBlock = ItemKeyLambda,
        placementSpec = null,
        itemContent = itemContent,
    )
    // The row loads its pages once shown, as the lists built on LazyListWithOptions do.
    list.SideEffects()
}

/**
 * The end of a row: a progress indicator while the list loads, else a retry button that runs
 * onRefresh.
 */
@Composable
fun <T, LVM : ListViewModel<T>> ListFooter(columns: Int, list: ListComposable<T, LVM>, onRefresh: () -> Unit) {
    val loading by list.viewModel.loadingState.collectAsState()
    Box(Modifier.padding(horizontal = (8 * (columns + 1)).dp), contentAlignment = Alignment.Center) {
        if (loading) {
            CircularProgressIndicator()
        } else {
            TextButton(onClick = onRefresh) { Text(stringResource(R.string.empty_view_retry)) }
        }
    }
}
