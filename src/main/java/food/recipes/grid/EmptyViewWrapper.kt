/*
 * Makes the same TopBar call as EmptyViewGridContent, but the content is fixed when the wrapper is
 * built and the error is non-null, so invoke takes no arguments.
 */
package food.recipes.grid

import androidx.compose.runtime.Composable
import com.gardenor.core.empty.compose.EasyEmptyViewError

class EmptyViewWrapper(
    private val content: @Composable () -> Unit,
    private val isEmpty: Boolean,
    private val isRefreshing: Boolean,
    private val error: EasyEmptyViewError,
    private val onRetryLoading: () -> Unit
) {
    
    @Composable
    operator fun invoke() {
        TopBar(
            content,
            isEmpty,
            isRefreshing,
            error,
            onRetryLoading
        )
    }
}
