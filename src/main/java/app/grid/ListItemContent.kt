/*
 * Routes each list row to a composable by its kind. Data rows and unmatched placeholder types go
 * to the shared item content, while progress and error rows use their own content when it is
 * given, and retry is sent to the list's view model.
 */
package app.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Builds the content of a list cell: data items go to [itemContent], while progress and error
 * placeholders go to their dedicated content when one is provided.
 */
internal fun listItemContent(
    itemContent: @Composable LazyItemScope.(Int, ListItem<Any>, Modifier) -> Unit,
    progressContent: (@Composable LazyItemScope.(Modifier) -> Unit)?,
    errorContent: (@Composable LazyItemScope.(Throwable, () -> Unit, Modifier) -> Unit)?,
    listState: ListComposable<Any, ListViewModel<Any>>
): @Composable LazyItemScope.(Int, ListItem<Any>, Modifier) -> Unit = { index, item, modifier ->
    when (item) {
        is ListItem.DataItem -> {
            itemContent(index, item, modifier)
        }
        is ListItem.OtherItem -> when (item.type) {
            R.id.el_progress_view_type -> {
                if (progressContent != null) {
                    progressContent.invoke(this, modifier)
                } else {
                    // Without progressContent, the placeholder falls back to itemContent, which
                    // then receives an OtherItem and must handle it.
                    itemContent(index, item, modifier)
                }
            }
            R.id.el_error_view_type -> {
                if (errorContent != null) {
                    // The error row's container content is cast to Throwable. The retry lambda is
                    // remembered per listState, so the same callback is passed across
                    // recompositions while that state is unchanged.
                    errorContent.invoke(
                        this,
                        item.container.content as Throwable,
                        remember(listState) { { listState.viewModel.onRetry() } },
                        modifier
                    )
                } else {
                    itemContent(index, item, modifier)
                }
            }
            else -> {
                itemContent(index, item, modifier)
            }
        }
    }
}
