/*
 * Composable that passes its content, loading, data, error and retry arguments unchanged, in the
 * same order, to ErrorContent.
 */
package app.articles.list

import androidx.compose.runtime.Composable
import com.gardenor.core.empty.compose.EasyEmptyViewError

@Composable
fun EmptyViewContent(
    content: @Composable () -> Unit,
    isLoading: Boolean,
    hasData: Boolean,
    error: EasyEmptyViewError?,
    onRetry: () -> Unit
) {
    ErrorContent(
        content,
        isLoading,
        hasData,
        error,
        onRetry
    )
}
