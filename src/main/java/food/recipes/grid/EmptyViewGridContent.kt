/*
 * Stores the empty, refreshing and error status plus a retry callback, and on each invocation
 * hands them to TopBar with the supplied grid composable.
 */
package food.recipes.grid

import androidx.compose.runtime.Composable
import com.gardenor.core.empty.compose.EasyEmptyViewError

class EmptyViewGridContent(
    private val error: EasyEmptyViewError?,
    private val onRetryLoading: () -> Unit,
    private val isEmpty: Boolean,
    private val isRefreshing: Boolean
) {

    @Composable
    operator fun invoke(grid: @Composable () -> Unit) {
        // Unlike EmptyViewWrapper, the error here may be null.
        TopBar(
            grid,
            isEmpty,
            isRefreshing,
            error,
            onRetryLoading
        )
    }
}
