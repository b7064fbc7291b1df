/*
 * Stores the grid, the loading and refreshing flags, an optional error, a reload callback and a
 * changed value, and implements the (i_2, Int) function type so an instance can be passed wherever
 * such a callable is expected.
 */
package app.comments

import androidx.activity.q_2
import com.gardenor.core.empty.compose.EasyEmptyViewError
import app.flow.i_2

internal class CommentsErrorContent(
    val grid: (i_2, Int) -> Unit,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: EasyEmptyViewError?,
    val onReload: () -> Unit,
    val changed: Int,
) : (i_2, Int) -> Unit {
    /**
     * The last argument passed on is built from the stored changed value with its lowest bit set
     * and then given to q_2.d0; for example, changed = 4 gives 5.
     */
    override fun invoke(
        composer: i_2,
        force: Int,
    ) {
        // Runs CommentsStatus again with the captured arguments when its scope recomposes
        CommentsStatus(
            grid = grid,
            isLoading = isLoading,
            isRefreshing = isRefreshing,
            error = error,
            onReload = onReload,
            composer,
            q_2.d0(changed or 1),
        )
    }
}
