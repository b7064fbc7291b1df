/*
 * Holds a lambda that renders one grid cell for a failed list load. The thrown error is wrapped in
 * an EasyEmptyViewError.Exception and turned into a view state by rememberExceptionViewState,
 * together with the retry callback. OfflineEmptyView then draws that state across the full width
 * of the cell, using the modifier that the caller supplies.
 */
package app.recipe.filter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.emptystate.rememberExceptionViewState
import app.food.ui2.OfflineEmptyView
import com.gardenor.core.empty.compose.EasyEmptyViewError

object EmptyViewComposables {
    // Grid cell shown when loading the list fails
    val emptyViewComposable: @Composable LazyGridItemScope.(Throwable, () -> Unit, Modifier) -> Unit =
        { error, onRetryLoading, cellModifier ->
            OfflineEmptyView.EmptyView(
                rememberExceptionViewState(
                    exception = EasyEmptyViewError.Exception(error),
                    onRetryLoading = onRetryLoading
                ),
                modifier = cellModifier.fillMaxWidth(1.0f),
            )
        }
}
