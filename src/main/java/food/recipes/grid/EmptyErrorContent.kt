/*
 * Shows the offline empty view for a failed load, with its view state built from the thrown error
 * and the retry callback.
 */
package food.recipes.grid

import a0.y_2
import androidx.compose.runtime.Composable
import app.emptystate.rememberExceptionViewState
import app.food.ui2.OfflineEmptyView
import com.gardenor.core.empty.compose.EasyEmptyViewError
import app.layout.r1_2
import z0.h_2

object EmptyErrorContent {

    @Composable
    operator fun invoke(
        scope: y_2,
        error: Throwable,
        onRetryLoading: () -> Unit,
        cellModifier: h_2
    ) {
        // The error is wrapped as the exception variant before the state is remembered, and a
        // retry click calls onRetryLoading.
        OfflineEmptyView.EmptyView(
            rememberExceptionViewState(
                error = EasyEmptyViewError.Exception(error),
                onRetryClick = onRetryLoading
            ),
            modifier = r1_2.f(cellModifier, 1f)
        )
    }
}
