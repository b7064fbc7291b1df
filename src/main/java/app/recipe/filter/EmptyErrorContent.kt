/*
 * Passes its five arguments, in their declared order, straight to EmptyOrErrorState and adds
 * nothing of its own.
 */
package app.recipe.filter

import androidx.compose.runtime.Composable
import com.gardenor.core.empty.compose.EasyEmptyViewError

@Composable
fun EmptyErrorContent(
    content: @Composable () -> Unit,
    isLoading: Boolean,
    isRefreshing: Boolean,
    errorViewState: EasyEmptyViewError,
    onRetryLoading: () -> Unit,
) {
    EmptyOrErrorState(
        content,
        isLoading,
        isRefreshing,
        errorViewState,
        onRetryLoading,
    )
}
